// Stand-in for Expo's modules core, the host that loads this module in a React Native app: only
// what the module calls. The host sets appContext, builds the definition and calls its functions by name.
package expo.modules.kotlin.modules

import android.content.Context

class AppContext(val reactContext: Context?)

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinition
}

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  lateinit var name: String
  val functions = mutableMapOf<String, (List<Any?>) -> Any?>()

  init {
    block()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun <A, R> AsyncFunction(name: String, body: (A) -> R) {
    functions[name] = { args -> body(args[0] as A) }
  }

  fun <A, B, C, R> AsyncFunction(name: String, body: (A, B, C) -> R) {
    functions[name] = { args -> body(args[0] as A, args[1] as B, args[2] as C) }
  }
}
