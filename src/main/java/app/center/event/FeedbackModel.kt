/*
 * A data class, so equality and hashing compare all five fields.
 */
package app.center.event

data class FeedbackModel(
    val attach: String,
    val contact: String,
    val content: String,
    val custom: String,
    val optionId: Int
)
