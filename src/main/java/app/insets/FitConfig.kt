package app.insets

sealed class FitConfig {
  /**
   * Only Top defines plus, so Top + Bottom compiles but Bottom + Top does not.
   */
  data object Top : FitConfig() {
    /** Combines with [Bottom] to fit both edges. */
    operator fun plus(bottom: Bottom): FitConfig = TopBottom
  }

  data object Bottom : FitConfig()
  data object TopBottom : FitConfig()

  /** Fits no edge: the view keeps its padding whatever the insets. */
  data object None : FitConfig()

  companion object {
    /** The status bar's edge: [Top]. */
    val StatusBar: FitConfig get() = Top

    /** The navigation bar's edge: [Bottom]. */
    val NavigationBar: FitConfig get() = Bottom

    /** Both edges: [TopBottom]. */
    val All: FitConfig get() = TopBottom

    /** No edge, and no padding of its own: [None]. */
    val NoneWithoutPadding: FitConfig get() = None

    /** A scrolling screen's content: the navigation bar's edge ([Bottom]). */
    val Defaults: FitConfig get() = Bottom

    /** A screen's app bar: it takes the status bar's edge ([Top]). */
    val FitBuilder: FitConfig get() = Top

    /** A screen's content under its app bar: it takes the navigation bar's edge ([Bottom]). */
    val FitConfigDefaults: FitConfig get() = Bottom
  }

  /** This fit with [other]'s edges as well (a screen that fits both bars: `FitBuilder.default(Defaults)`). */
  fun default(other: FitConfig): FitConfig = when {
    this == None || this == other -> other
    other == None -> this
    else -> TopBottom
  }

  /** The fits are applied as padding: `Padding.of(config)` is [config] itself. */
  object Padding {
    fun of(config: FitConfig): FitConfig = config
  }
}
