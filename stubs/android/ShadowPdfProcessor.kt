// Stand-in for the device's PDF engine: on SDK 35 PdfRenderer and its Page hand their work to
// PdfProcessor, whose pdfium library Robolectric lacks. This Robolectric shadow does that work with
// PDFBox, for the members on the module's path only.
package stubs

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.FileInputStream
import kotlin.math.roundToInt
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(PdfProcessor::class, isInAndroidSdk = false)
class ShadowPdfProcessor {
  private var document: PDDocument? = null

  @Implementation
  fun create(input: ParcelFileDescriptor, params: LoadParams?) {
    document =
      try {
        Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
      } catch (e: InvalidPasswordException) {
        throw SecurityException("Password required to access document")
      }
  }

  @Implementation fun getNumPages() = document!!.numberOfPages

  // Sizes are in points, as pdfium gives them.
  @Implementation fun getPageWidth(index: Int) = document!!.getPage(index).cropBox.width.roundToInt()

  @Implementation fun getPageHeight(index: Int) = document!!.getPage(index).cropBox.height.roundToInt()

  /** Without clip or transform the page fills the bitmap, drawn over what the bitmap holds. */
  @Implementation
  fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams, flag: Boolean) {
    val width = bitmap.width
    val height = bitmap.height
    // PDFBox clears its area with the background first, so it draws on a transparent image of its own.
    val page = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    val graphics = page.createGraphics().apply { background = Color(0, true) }
    val scaleX = width / getPageWidth(index).toFloat()
    val scaleY = height / getPageHeight(index).toFloat()
    PDFRenderer(document).renderPageToGraphics(index, graphics, scaleX, scaleY)
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    val result = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    result.setRGB(0, 0, width, height, pixels, 0, width)
    result.createGraphics().drawImage(page, 0, 0, null)
    result.getRGB(0, 0, width, height, pixels, 0, width)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
  }

  @Implementation fun retainPage(index: Int) {}

  @Implementation fun releasePage(index: Int) {}

  @Implementation
  fun ensurePdfDestroyed() {
    document?.close()
    document = null
  }
}
