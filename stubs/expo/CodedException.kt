// Stand-in for Expo's modules core: the error whose code and message reject the app's promise.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)
