package app.language

/**
 * One row of the language list: flag icon, name shown, language code stored as `language_app`.
 */
class LanguageItem(val icon: Int, val label: String, val code: String)
