/*
 * Tests the module's two functions against PDFs that PDFBox writes into a temporary folder. Each
 * call goes through the definition's function map by name, with arguments as a list. error()
 * checks the shared error code and returns the message, so each failure reason compares as a plain
 * string. pdf() fixes the page size and the square that the size and pixel checks depend on.
 */
package jp.elvolia.pdf

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.AppContext
import java.io.File
import java.net.URI
import javax.imageio.ImageIO
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ElvoliaPdfModuleTest {
  @get:Rule val folder = TemporaryFolder()

  /**
   * JUnit makes a new test instance per test, so each test builds its own module on first use.
   */
  private val functions by lazy {
    ElvoliaPdfModule().apply { appContext = AppContext(RuntimeEnvironment.getApplication()) }.definition().functions
  }

  private fun call(name: String, vararg args: Any) = functions.getValue(name)(args.toList())

  /**
   * A successful call returns "none", so an expected rejection that does not happen fails
   * assertEquals with a readable value.
   */
  private fun error(name: String, vararg args: Any) =
    try {
      call(name, *args)
      "none"
    } catch (e: CodedException) {
      assertEquals("ERR_ELVOLIA_PDF", e.code)
      e.message
    }

  private fun render(uri: String, page: Int, maxLongSide: Int) = call("renderPage", uri, page, maxLongSide) as Map<*, *>

  /** Letter-size pages, each with a black square in its lower left quarter. */
  private fun pdf(pages: Int, password: String? = null): String {
    val file = folder.newFile()
    PDDocument().use { document ->
      repeat(pages) {
        val page = PDPage(PDRectangle.LETTER).also(document::addPage)
        // The square spans 100 to 300 points on both axes, measured from the page's lower left
        // corner.
        PDPageContentStream(document, page).use { it.addRect(100f, 100f, 200f, 200f); it.fill() }
      }
      // The same string is used as the owner and the user password, so the file cannot be opened
      // without it.
      password?.let { document.protect(StandardProtectionPolicy(it, it, AccessPermission())) }
      document.save(file)
    }
    return file.toURI().toString()
  }

  @Test
  fun pageCountCountsPages() {
    assertEquals(3, call("pageCount", pdf(3)))
  }

  @Test
  fun renderPageDrawsThePageOnWhite() {
    val result = render(pdf(2), 2, 1000)
    // A Letter page is 612 by 792 points, so the long side 792 maps to 1000 and the width is 612 ×
    // 1000 / 792 ≈ 772.7, which rounds to 773.
    assertEquals(773, result["width"])
    assertEquals(1000, result["height"])
    val image = ImageIO.read(File(URI(result["uri"] as String)))
    assertEquals(773 to 1000, image.width to image.height)
    // (200, 200) in points lies in the square; y grows downwards in the image.
    assertTrue(image.getRGB(253, 1000 - 253) and 0xff < 0x40)
    // (700, 100) maps to about (554, 713) points, outside the square, so the pixel must stay near
    // white.
    assertTrue(image.getRGB(700, 100) and 0xff > 0xf0)
  }

  @Test
  fun maxLongSideIsClampedTo256Through4096() {
    val uri = pdf(1)
    // The height is the long side, so it shows the value after clamping.
    assertEquals(256, render(uri, 1, 100)["height"])
    assertEquals(4096, render(uri, 1, 5000)["height"])
  }

  @Test
  fun pagesOutsideTheDocumentAreRejected() {
    val uri = pdf(2)
    // Pages are numbered from 1, so 0 and the count plus one are both rejected.
    assertEquals("page_out_of_range", error("renderPage", uri, 0, 1000))
    assertEquals("page_out_of_range", error("renderPage", uri, 3, 1000))
  }

  @Test
  fun failuresAreReportedByReason() {
    assertEquals("open_failed", error("pageCount", File(folder.root, "missing.pdf").toURI().toString()))
    // A content URI with no provider behind it fails to open, just like a missing file.
    assertEquals("open_failed", error("pageCount", "content://nobody/doc.pdf"))
    assertEquals("encrypted", error("pageCount", pdf(1, "secret")))
    // A file that exists but holds no PDF data is reported as unreadable rather than open_failed.
    assertEquals("unreadable", error("pageCount", folder.newFile().apply { writeText("not a pdf") }.toURI().toString()))
  }
}
