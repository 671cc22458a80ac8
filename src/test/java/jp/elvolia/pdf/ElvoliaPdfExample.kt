/*
 * Runs the module by hand under Robolectric, with inputs from system properties. It builds the
 * module with an app context and calls its functions by name from the definition's map, as the
 * host would. It always prints the page count, then renders a page if one is given. A
 * CodedException prints as its code and message instead of failing the run.
 */
package jp.elvolia.pdf

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.AppContext
import java.io.File
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Plays the host: calls the module's functions as the app's JavaScript would, from -Duri, -Dpage, -DmaxLongSide, -Dout. */
@RunWith(RobolectricTestRunner::class)
class ElvoliaPdfExample {
  @Test
  fun run() {
    val module = ElvoliaPdfModule().apply { appContext = AppContext(RuntimeEnvironment.getApplication()) }
    val functions = module.definition().functions
    val uri = System.getProperty("uri")
    try {
      println("pageCount: " + functions.getValue("pageCount")(listOf(uri)))
      // Without -Dpage the run stops after printing the page count.
      val page = System.getProperty("page") ?: return
      val maxLongSide = System.getProperty("maxLongSide", "1000").toInt()
      val result = functions.getValue("renderPage")(listOf(uri, page.toInt(), maxLongSide)) as Map<*, *>
      println("renderPage: $result")
      // The result's uri is a file URI; copyTo with true overwrites an existing -Dout file.
      System.getProperty("out")?.let { File(URI(result["uri"] as String)).copyTo(File(it), true) }
    } catch (e: CodedException) {
      println("${e.code}: ${e.message}")
    }
  }
}
