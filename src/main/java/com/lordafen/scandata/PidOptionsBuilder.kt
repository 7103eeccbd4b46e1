/*
 * Builds PidOptions XML strings for fingerprint or face capture by assembling a DOM tree and
 * serializing it without an XML declaration or indentation. resolveWadh picks the wadh value that
 * a caller then passes to fingerprint or face. Both builders share newDoc and docToString, so each
 * call creates a fresh document and transformer and keeps no state between calls.
 */
package com.lordafen.scandata

import java.io.StringWriter
import java.util.UUID

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import org.w3c.dom.Document

object PidOptionsBuilder {

    const val ENV = "P"

    enum class Mode { Fingerprint, Face }

    const val DEFAULT_FINGERPRINT_F_TYPE = "2"
    const val DEFAULT_TIMEOUT_MS = 20000


    /**
     * For Fingerprint the given value passes through unchanged, even when null or empty; for Face
     * a null or empty value falls back to FACE_WADH, so the Face branch never returns null.
     */
    fun resolveWadh(
        mode: Mode,
        fingerprintWadh: String?,
        faceWadh: String?
    ): String? = when (mode) {
        Mode.Fingerprint -> fingerprintWadh
        Mode.Face -> faceWadh?.takeIf { it.isNotEmpty() }
            ?: FACE_WADH
    }

    /**
     * Emits a PidOptions root with an Opts child and an empty CustOpts, taking fCount and fType
     * from the arguments; env is set on Opts here, whereas face sets it on the root.
     */
    fun fingerprint(
        wadh: String?,
        timeout: Int = DEFAULT_TIMEOUT_MS,
        fingerCount: Int = 1,
        fType: String = DEFAULT_FINGERPRINT_F_TYPE
    ): String {
        val doc = newDoc()
        val pidOptions = doc.createElement("PidOptions").also {
            it.setAttribute("ver", "1.0")
            doc.appendChild(it)
        }
        val opts = doc.createElement("Opts").also {
            it.setAttribute("fCount", fingerCount.toString())
            it.setAttribute("fType", fType)
            it.setAttribute("iCount", "0")
            it.setAttribute("pCount", "0")
            it.setAttribute("format", "0")
            it.setAttribute("pidVer", "2.0")
            it.setAttribute("timeout", timeout.toString())
            it.setAttribute("posh", "UNKNOWN")
            it.setAttribute("env", ENV)
            // A null wadh is written as an empty attribute rather than being left out.
            it.setAttribute("wadh", wadh ?: "")
        }
        pidOptions.appendChild(opts)
        pidOptions.appendChild(doc.createElement("CustOpts"))
        return docToString(doc)
    }


    const val FACE_WADH = "sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A="

    /**
     * Requests a single pCount capture with the finger and iris counts at zero, and adds a
     * CustOpts Param carrying a generated txnId.
     */
    fun face(wadh: String?, timeout: Int = DEFAULT_TIMEOUT_MS): String {
        val doc = newDoc()
        val pidOptions = doc.createElement("PidOptions").also {
            it.setAttribute("ver", "1.0")
            it.setAttribute("env", ENV)
            doc.appendChild(it)
        }
        val opts = doc.createElement("Opts").also {
            it.setAttribute("fCount", "0")
            it.setAttribute("fType", "0")
            it.setAttribute("iCount", "0")
            it.setAttribute("iType", "0")
            it.setAttribute("pCount", "1")
            it.setAttribute("pType", "0")
            it.setAttribute("format", "0")
            it.setAttribute("pidVer", "2.0")
            it.setAttribute("timeout", timeout.toString())
            it.setAttribute("posh", "UNKNOWN")
            it.setAttribute("wadh", wadh ?: "")
        }
        pidOptions.appendChild(opts)

        val custOpts = doc.createElement("CustOpts")
        // With a 13-digit millisecond value, "AEPS" plus the timestamp comes to 17 characters, so
        // take(24) keeps only 7 of the 8 UUID characters.
        val param = doc.createElement("Param").also {
            it.setAttribute("name", "txnId")
            // "AEPS" + current millis + 8 chars of a dash-free UUID, capped at 24 chars
            it.setAttribute(
                "value",
                "AEPS${System.currentTimeMillis()}${UUID.randomUUID().toString().replace("-", "").take(8)}"
                    .take(24)
            )
        }
        custOpts.appendChild(param)
        pidOptions.appendChild(custOpts)
        return docToString(doc)
    }
    private fun newDoc(): Document =
        DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()

    /**
     * Copies the whole document into a string through an identity Transformer; any transform error
     * propagates to the caller as an exception.
     */
    private fun docToString(doc: Document): String {
        val tf = TransformerFactory.newInstance().newTransformer().apply {
            setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
            setOutputProperty(OutputKeys.INDENT, "no")
        }
        val sw = StringWriter()
        tf.transform(DOMSource(doc), StreamResult(sw))
        return sw.toString()
    }
}
