/*
 * Sends JavaScript the fixed code ERR_ELVOLIA_PDF with a short reason, such as encrypted, as its
 * message.
 */
package jp.elvolia.pdf

import expo.modules.kotlin.exception.CodedException

class PdfException(message: String) :
  CodedException("ERR_ELVOLIA_PDF", message, null)
