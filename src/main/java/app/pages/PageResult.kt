package app.pages

/**
 * What tiles, pages and the expanded pages report their taps, drags and values to: the panel's
 * controller (PanelController kind 8, owned by PageManager).
 */
interface PageResult
