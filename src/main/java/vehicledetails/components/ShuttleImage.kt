package vehicledetails.components

import coil3.compose.AsyncImage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import text.ref.ErrorMessage
import resource.StringResolver
import vehicledetails.R

/**
 * Shows the shuttle image loaded from [shuttleImageUrl], with a placeholder while loading or on error.
 * Once the image has loaded it is cropped to fill the available space.
 */
@Composable
fun ShuttleImage(
    shuttleImageUrl: String,
    contentDescription: ErrorMessage?,
    modifier: Modifier = Modifier
) {
    // Starts as FillHeight so the placeholder keeps its proportions; remembered so the switch to
    // Crop survives recomposition.
    var contentScale by remember { mutableStateOf(ContentScale.FillHeight) }
    AsyncImage(
        model = shuttleImageUrl,
        modifier = modifier,
        placeholder = painterResource(R.drawable.shuttle_placeholder),
        error = painterResource(R.drawable.shuttle_placeholder),
        alignment = Alignment.Center,
        contentDescription = contentDescription?.let { StringResolver.resolve(it) },
        contentScale = contentScale,
        onSuccess = { contentScale = ContentScale.Crop }
    )
}
