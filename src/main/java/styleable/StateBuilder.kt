package styleable

/** The styled attributes of the settings switch row (SettingsSwitchView): the array and the indices in it. */
object StateBuilder {
    @JvmField val settingsSwitchAttrs: IntArray = R.styleable.SettingsSwitchView
    @JvmField val label: Int = R.styleable.SettingsSwitchView_settingsSwitchLabel
    @JvmField val subtitle: Int = R.styleable.SettingsSwitchView_settingsSwitchSubtitle
}
