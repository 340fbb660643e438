/*
 * Renders a scrollable account form from a RegistrationState and reports each user edit upward as
 * a FieldChange, keeping no field values of its own. The public entry point passes the form taken
 * from the state, plus the gender and country lists as immutable lists, to the private
 * SelvaTecForm, which lays out text fields and two combos. Each editable control routes its new
 * value through a small helper that wraps it in the matching FieldChange variant and calls
 * onValueChanged. An edit shows up on screen only once the caller supplies a new viewState
 * containing it. Phone number and birth date are read-only, and the birth date reports only taps,
 * through onBirthDateClick.
 */
package app.registration2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import components.LabelledCombo
import components.labeledTextField
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import selvatec.AccountStrings
import text.TextResource
import textcompose.resolvedString
import theme.HeadlineStyle
import theme.appColors

@Composable
fun ManageSelvaTecAccountContent(
    viewState: RegistrationState,
    onBirthDateClick: () -> Unit,
    onValueChanged: (FieldChange) -> Unit,
) {
    // Converting to kotlinx immutable lists lets Compose treat the list parameters as stable, so
    // SelvaTecForm can skip recomposition when the lists have not changed.
    SelvaTecForm(
        isEnabled = viewState.isEnabled,
        form = viewState.ensureState(),
        genders = viewState.genders.toImmutableList(),
        countries = viewState.countries.toImmutableList(),
        onBirthDateClick = onBirthDateClick,
        onValueChanged = onValueChanged,
    )
}

@Composable
private fun SelvaTecForm(
    isEnabled: Boolean,
    form: RegistrationState.RegistrationForm,
    genders: ImmutableList<GenderOption>,
    countries: ImmutableList<CountryInfo>,
    onBirthDateClick: () -> Unit,
    onValueChanged: (FieldChange) -> Unit,
) {
    // Modifier order matters here: the scroll wraps the padding, so the 16dp inset scrolls along
    // with the content instead of staying fixed around the viewport.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(AccountStrings.title),
            color = appColors().textPrimary,
            style = HeadlineStyle,
        )

        Spacer(Modifier.height(16.dp))

        // Each field displays the value from form and forwards keystrokes without storing them, so
        // typed text appears only after the caller applies the FieldChange and recomposes with new
        // state.
        labeledTextField(
            value = form.firstName,
            label = TextResource.fromResource(AccountStrings.firstName),
            onValueChange = { onFirstNameChanged(onValueChanged, it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
        )

        Spacer(Modifier.height(16.dp))

        labeledTextField(
            value = form.lastName,
            label = TextResource.fromResource(AccountStrings.lastName),
            onValueChange = { onLastNameChanged(onValueChanged, it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
        )

        Spacer(Modifier.height(16.dp))

        labeledTextField(
            value = form.email,
            label = TextResource.fromResource(AccountStrings.email),
            onValueChange = { onEmailChanged(onValueChanged, it) },
            modifier = Modifier.fillMaxWidth(),
            keyboardType = KeyboardType.Email,
            enabled = isEnabled,
        )

        Spacer(Modifier.height(16.dp))

        // Disabled whatever isEnabled says; any change the field might emit goes to ignoreInput
        // and is dropped.
        labeledTextField(
            value = form.phoneNumber,
            label = TextResource.fromResource(AccountStrings.phoneNumber),
            onValueChange = ::ignoreInput,
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            enabled = false, // Phone number is not editable
        )

        Spacer(Modifier.height(8.dp))

        Row(modifier = Modifier.fillMaxWidth()) {
            // Read here because formatText is a plain function and cannot read composition locals
            // itself.
            val context = LocalContext.current

            // A null gender shows an empty combo. The selected value is resolved in composition
            // with resolvedString, while the list items are resolved through formatText with the
            // captured context.
            val genderText = form.gender?.let { resolvedString(it.displayString) } ?: ""
            LabelledCombo(
                value = genderText,
                items = genders,
                itemToString = { formatText(context, it) },
                onItemSelected = { onGenderChanged(onValueChanged, it) },
                modifier = Modifier.weight(1f),
                label = TextResource.fromResource(AccountStrings.gender),
                enabled = isEnabled,
            )

            Spacer(Modifier.width(16.dp))

            // The field itself stays disabled; clicks open the date picker and the colors mimic the enabled look
            val defaultColors = TextFieldDefaults.textFieldColors()
            // The tap is handled by this modifier rather than by the disabled field. It is gated
            // on isEnabled, so a disabled form does not open the date picker.
            val birthDateModifier = Modifier
                .weight(1f)
                .clickable(enabled = isEnabled, onClick = onBirthDateClick)
            // With no date chosen, the field shows an empty string.
            val displayedBirthDate = form.displayedDateOfBirth ?: ""
            // Takes the default text and label colors for the current isEnabled state and installs
            // them as the disabled colors. As a result, the always-disabled field matches its
            // neighbours. The freshly remembered interaction source never records focus, so the
            // label is coloured as unfocused.
            val birthDateColors = TextFieldDefaults.textFieldColors(
                disabledTextColor = defaultColors.textColor(isEnabled).value,
                disabledLabelColor = defaultColors.labelColor(
                    isEnabled,
                    !isEnabled,
                    remember { MutableInteractionSource() },
                ).value,
            )
            // Its value changes only through the date picker, so any input the field reports is
            // discarded by ignoreValue.
            labeledTextField(
                value = displayedBirthDate,
                label = TextResource.fromResource(AccountStrings.birthDate),
                onValueChange = ::ignoreValue,
                modifier = birthDateModifier,
                readOnly = true,
                enabled = false,
                colors = birthDateColors,
            )
        }

        Spacer(Modifier.height(16.dp))

        // Street
        labeledTextField(
            value = form.street,
            label = TextResource.fromResource(AccountStrings.street),
            onValueChange = { onStreetChanged(onValueChanged, it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
        )

        Spacer(Modifier.height(8.dp))

        // City
        labeledTextField(
            value = form.city,
            label = TextResource.fromResource(AccountStrings.city),
            onValueChange = { onCityChanged(onValueChanged, it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
        )

        Spacer(Modifier.height(16.dp))

        // Zip code and country each take weight 1f, splitting the row equally around the 16dp
        // spacer.
        Row(modifier = Modifier.fillMaxWidth()) {
            // Zip Code
            labeledTextField(
                value = form.zipCode,
                label = TextResource.fromResource(AccountStrings.zipCode),
                onValueChange = { onZipCodeChanged(onValueChanged, it) },
                modifier = Modifier.weight(1f),
                enabled = isEnabled,
            )

            Spacer(Modifier.width(16.dp))

            // Country
            LabelledCombo(
                value = form.selectedCountry.displayCountry,
                items = countries,
                itemToString = ::formatLabel,
                onItemSelected = { onAccountItemClicked(onValueChanged, it) },
                modifier = Modifier.weight(1f),
                label = TextResource.fromResource(AccountStrings.country),
                enabled = isEnabled,
            )
        }

        // A spacer with no content gets its height only from the navigation bar inset. This lets
        // the last row scroll clear of the system bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Reports the picked country as a whole CountryInfo, not just its label.
 */
private fun onAccountItemClicked(onValueChanged: (FieldChange) -> Unit, it: CountryInfo) {
    onValueChanged(FieldChange.Country(it))
}

/**
 * Uses the same property the combo shows as its current value, so list entries and the selected
 * text read the same.
 */
private fun formatLabel(it: CountryInfo) = it.displayCountry

/**
 * Resolves the gender's displayString with the given context, outside composition.
 */
private fun formatText(context: Context, it: GenderOption) = it.displayString.resolve(context)

private fun onGenderChanged(
    onValueChanged: (FieldChange) -> Unit,
    it: GenderOption
) {
    onValueChanged(FieldChange.Gender(it))
}

/**
 * This helper and the five after it differ only in the FieldChange.Text.Field tag. The receiver
 * tells fields apart by that tag, not by the callback, so each field needs its own distinct tag.
 */
private fun onFirstNameChanged(onValueChanged: (FieldChange) -> Unit, value: String) {
    onValueChanged(FieldChange.Text(FieldChange.Text.Field.FirstName, value))
}

private fun onLastNameChanged(onValueChanged: (FieldChange) -> Unit, value: String) {
    onValueChanged(FieldChange.Text(FieldChange.Text.Field.LastName, value))
}

private fun onEmailChanged(onValueChanged: (FieldChange) -> Unit, value: String) {
    onValueChanged(FieldChange.Text(FieldChange.Text.Field.Email, value))
}

private fun onStreetChanged(onValueChanged: (FieldChange) -> Unit, value: String) {
    onValueChanged(FieldChange.Text(FieldChange.Text.Field.Street, value))
}

private fun onCityChanged(onValueChanged: (FieldChange) -> Unit, value: String) {
    onValueChanged(FieldChange.Text(FieldChange.Text.Field.City, value))
}

private fun onZipCodeChanged(onValueChanged: (FieldChange) -> Unit, value: String) {
    // The zip code is forwarded as typed, with no filtering or length limit applied here.
    onValueChanged(FieldChange.Text(FieldChange.Text.Field.ZipCode, value))
}

/**
 * Change callback for the phone field, which is read-only and disabled, so nothing it receives is
 * stored.
 */
private fun ignoreInput(string: String) {
    // No operation, just ignore the input
}
/**
 * Serves the birth-date field the same way; its value changes only after onBirthDateClick.
 */
private fun ignoreValue(string: String) {
    // No operation, just ignore the input
}
