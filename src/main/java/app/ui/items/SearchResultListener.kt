package app.ui.items

/** Owner of a search bar's results (the settings picker's SettingPickListener). */
interface SearchResultListener
