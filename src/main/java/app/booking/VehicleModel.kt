package app.booking

import com.dormeria.lib.api.v1.models.ApiVehicle
import text.ref.ErrorMessage

/** The vehicle's name as shown to the passenger: its manufacturer and model. */
fun ApiVehicle.toVehicleModel(): ErrorMessage = ErrorMessage.fromText("$manufacturer $model".trim())
