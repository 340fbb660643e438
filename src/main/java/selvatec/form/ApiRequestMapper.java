/*
 * Converts the submitted SelvaTec form into the API account request. The request holds the email,
 * a Person built from gender, names and birth date, an Address built from recipient, street, zip
 * code, place and country, and an optional payment method. Two switches translate the enum values,
 * and each throws for a constant it does not list.
 */
package selvatec.form;

import app.payment10.ApiRequest;

import com.dormeria.lib.api.v1.models.ApiSelvaTecAccountRequest;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public abstract class ApiRequestMapper {

    @NotNull
    public static final ApiSelvaTecAccountRequest toRequest(@NotNull SelvaTecSubmitAction.SelvaTecForm selvaTecForm) {
        return buildRequest(selvaTecForm);
    }

    /**
     * Maps all three form payment types one to one, PAYPAL included, unlike
     * PaymentMethodTypeMapper.
     */
    private static final ApiRequest mapPaymentMethod(@NotNull SelvaTecSubmitAction.PaymentType paymentType) {
        switch (paymentType) {
            case CARD:
                return ApiRequest.CARD;
            case SEPA_DEBIT:
                return ApiRequest.SEPA_DEBIT;
            case PAYPAL:
                return ApiRequest.PAYPAL;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final ApiSelvaTecAccountRequest buildRequest(SelvaTecSubmitAction.SelvaTecForm selvaTecForm) {
        String emailAddress = selvaTecForm.getEmailAddress();
        ApiSelvaTecAccountRequest.Person person = new ApiSelvaTecAccountRequest.Person(
                mapGender(selvaTecForm.getGender()),
                selvaTecForm.getFirstName(),
                selvaTecForm.getLastName(),
                selvaTecForm.getDateOfBirth());
        ApiSelvaTecAccountRequest.Address address = new ApiSelvaTecAccountRequest.Address(
                selvaTecForm.getRecipient(),
                selvaTecForm.getStreetWithHouseNo(),
                selvaTecForm.getZipCode(),
                selvaTecForm.getPlace(),
                selvaTecForm.getCountry());
        SelvaTecSubmitAction.PaymentType type = selvaTecForm.getType();
        // A form without a payment type sends null instead of failing; any non-null type goes
        // through mapPaymentMethod.
        return new ApiSelvaTecAccountRequest(emailAddress, person, address, type != null ? mapPaymentMethod(type) : null);
    }

    private static final ApiSelvaTecAccountRequest.Person.Gender mapGender(@NotNull SelvaTecSubmitAction.Gender gender) {
        // A null gender throws NullPointerException here, so the form must carry a gender.
        switch (gender) {
            case MALE:
                return ApiSelvaTecAccountRequest.Person.Gender.MALE;
            case FEMALE:
                return ApiSelvaTecAccountRequest.Person.Gender.FEMALE;
            case DIVERSE:
                // The form's DIVERSE becomes the request enum's DIVERS; the two spellings differ.
                return ApiSelvaTecAccountRequest.Person.Gender.DIVERS;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
