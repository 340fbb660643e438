package models

/**
 * Kind of public transport of a hop; read from and written to its wire name by
 * [TransportTypeSerializer].
 */
enum class TransportType {
    BUS,
    UNDERGROUND,
    TRAM,
    TRAIN_LONG_DISTANCE,
    TRAIN_SUBURBAN_TRAIN,
    TRAIN_REGIONAL,
    UNSUPPORTED,
}
