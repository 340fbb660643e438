/*
 * Lays out a vehicle's brand, license plate, model, color and notes as a top-aligned column of
 * icon-and-text rows, and skips every field that is null or blank. Each of the first four rows
 * gets an accessibility description formatted from its value and is followed by a 32 dp gap. The
 * notes row instead shows a fixed localized title with the notes as its subtitle.
 */
package vehicledetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.R as DesignSystemR
import vehicledetails.R
import ride.vehicledetails.VehicleDetailsState

/**
 * Component to display vehicle details in a column. Each available detail is shown as its own item.
 *
 * @param vehicleDetails The vehicle details to display.
 *
 * @param modifier The modifier to be applied to the vehicle details container, default is [Modifier].
 */
@Composable
fun VehicleDetails(
    vehicleDetails: VehicleDetailsState.Loaded.Details,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isNullOrBlank rejects null, empty and whitespace-only values, so a brand of "  "
        // produces neither a row nor its gap.
        if (!vehicleDetails.brand.isNullOrBlank()) {
            VehicleDetailsItem(
                modifier = Modifier.fillMaxWidth(),
                iconRes = DesignSystemR.drawable.ic_vehicle,
                title = vehicleDetails.brand,
                contentDescription = stringResource(
                    R.string.vehicle_details_brand_description, vehicleDetails.brand)
            )
            // The gap trails its own item rather than leading the next one, so a vehicle with only
            // a brand still ends the column with 32 dp of empty space.
            Spacer(modifier = Modifier.height(32.dp))
        }

        if (!vehicleDetails.licensePlate.isNullOrBlank()) {
            VehicleDetailsItem(
                modifier = Modifier.fillMaxWidth(),
                iconRes = R.drawable.ic_license_plate,
                title = vehicleDetails.licensePlate,
                contentDescription = stringResource(
                    R.string.vehicle_details_license_plate_description, vehicleDetails.licensePlate)
            )
            Spacer(modifier = Modifier.height(32.dp))
        }

        if (!vehicleDetails.model.isNullOrBlank()) {
            VehicleDetailsItem(
                modifier = Modifier.fillMaxWidth(),
                iconRes = R.drawable.ic_vehicle_model,
                title = vehicleDetails.model,
                contentDescription = stringResource(
                    R.string.vehicle_details_model_description, vehicleDetails.model)
            )

            Spacer(modifier = Modifier.height(32.dp))
        }

        if (!vehicleDetails.color.isNullOrBlank()) {
            VehicleDetailsItem(
                modifier = Modifier.fillMaxWidth(),
                iconRes = R.drawable.ic_vehicle_color,
                title = vehicleDetails.color,
                contentDescription = stringResource(
                    R.string.vehicle_details_color_description, vehicleDetails.color)
            )
            Spacer(modifier = Modifier.height(32.dp))
        }

        // Notes is the last possible row, so it has no trailing spacer.
        if (!vehicleDetails.notes.isNullOrBlank()) {
            // No contentDescription is passed here, so VehicleDetailsItem sets an empty semantics
            // description through orEmpty.
            VehicleDetailsItem(
                modifier = Modifier.fillMaxWidth(),
                iconRes = DesignSystemR.drawable.ic_info,
                title = stringResource(R.string.vehicle_details_notes_title),
                subtitle = vehicleDetails.notes
            )
        }
    }
}
