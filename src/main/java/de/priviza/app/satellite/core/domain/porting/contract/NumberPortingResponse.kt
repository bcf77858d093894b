/*
 * Two-valued outcome of submitting a number porting request.
 */
package de.priviza.app.satellite.core.domain.porting.contract

enum class NumberPortingResponse {
    Success,
    Failure,
}
