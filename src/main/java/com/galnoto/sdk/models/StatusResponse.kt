/*
 * Wraps a status reply: a status flag, a message and a StatusResult that may be null.
 */
package com.galnoto.sdk.models

data class StatusResponse(
    val status: Boolean,
    val message: String,
    val result: StatusResult?
)
