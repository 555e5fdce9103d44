/*
 * Lists the form's sections, each with a fixed numeric id.
 */
package app.booking2

enum class FormSection(val sectionId: Short) {
    DETAILS(1), DATES(2), REQUIRED_PERSONAL_DETAILS(3)
}
