/*
 * Exposes an Expo module with two async functions that open a PDF from a file or content URI. One
 * returns the page count; the other draws one page onto a white bitmap and saves it as a new JPEG
 * in the app cache. Both run their work inside open, which holds the descriptor and renderer for
 * the block's duration and turns any failure into a PdfException code.
 */
package jp.elvolia.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * PdfRenderer（Android 標準）で PDF をネイティブレンダ。
 * renderPage の返り値はキャッシュの JPEG URI とサイズ。
 */
class ElvoliaPdfModule : Module() {
  private val context: Context
    get() = requireNotNull(appContext.reactContext) { "React context unavailable" }

  /**
   * The renderer closes before the descriptor. Any non-PdfException error from block becomes
   * "unreadable", while codes that block raises itself, such as page_out_of_range, pass through
   * unchanged.
   */
  private fun <T> open(uri: String, block: (PdfRenderer) -> T): T {
    val pfd =
      try {
        val parsed = Uri.parse(uri)
        if (parsed.scheme == "file") {
          ParcelFileDescriptor.open(File(requireNotNull(parsed.path)), ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
          requireNotNull(context.contentResolver.openFileDescriptor(parsed, "r"))
        }
      } catch (e: Exception) {
        // A bad path, a failed open and a null descriptor all report the same code.
        throw PdfException("open_failed")
      }
    pfd.use { descriptor ->
      return try {
        PdfRenderer(descriptor).use(block)
      } catch (e: SecurityException) {
        // PdfRenderer は暗号化 PDF に対して SecurityException を投げる
        throw PdfException("encrypted")
      } catch (e: PdfException) {
        // Rethrown here so the generic catch below does not relabel it as unreadable.
        throw e
      } catch (e: Exception) {
        throw PdfException("unreadable")
      }
    }
  }

  override fun definition() = ModuleDefinition {
    Name("ElvoliaPdf")

    AsyncFunction("pageCount") { uri: String ->
      open(uri) { renderer -> renderer.pageCount }
    }

    // page is 1-based, and maxLongSide is clamped to 256..4096 pixels.
    AsyncFunction("renderPage") { uri: String, page: Int, maxLongSide: Int ->
      open(uri) { renderer ->
        if (page < 1 || page > renderer.pageCount) {
          throw PdfException("page_out_of_range")
        }
        renderer.openPage(page - 1).use { pdfPage ->
          val target = maxLongSide.coerceIn(256, 4096)
          // The longer side ends up equal to target: a 612x792 page with target 1024 gives scale
          // ≈1.293, so the output is 791x1024.
          val scale = target.toDouble() / max(pdfPage.width, pdfPage.height)
          // coerceAtLeast stops a very thin page from giving a zero-pixel side, which createBitmap
          // rejects.
          val width = (pdfPage.width * scale).roundToInt().coerceAtLeast(1)
          val height = (pdfPage.height * scale).roundToInt().coerceAtLeast(1)

          val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
          bitmap.eraseColor(android.graphics.Color.WHITE) // 背景不透明で保存
          pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)

          // Each call writes a new, uniquely named file, and nothing here deletes earlier ones.
          val dir = File(context.cacheDir, "elvolia-pdf").apply { mkdirs() }
          val out = File(dir, "${UUID.randomUUID()}.jpg")
          FileOutputStream(out).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 88, stream)
          }
          // Frees the pixel memory right after compression rather than waiting for garbage
          // collection.
          bitmap.recycle()
          mapOf("uri" to Uri.fromFile(out).toString(), "width" to width, "height" to height)
        }
      }
    }
  }
}
