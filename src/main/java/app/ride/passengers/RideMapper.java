/*
 * Converts an API ride response, together with its product and an optional provider, into the
 * app's RideData. buildRide reads each field and maps the nested payment method, fare, vehicle,
 * passengers, product constraints and tickets through helper mappers. It then passes everything
 * positionally to the RideData constructor. A missing booking, payment method, fare, vehicle or
 * driver becomes a null value, while the product must always be present.
 */
package app.ride.passengers;

import android.net.Uri;

import com.dormeria.lib.api.v1.models.ApiBooking;
import com.dormeria.lib.api.v1.models.ApiDriver;
import com.dormeria.lib.api.v1.models.ApiFareResponse;
import com.dormeria.lib.api.v1.models.ApiLocation;
import com.dormeria.lib.api.v1.models.ApiMoney;
import com.dormeria.lib.api.v1.models.ApiOfferedSolution;
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse;
import com.dormeria.lib.api.v1.models.ApiProduct;
import com.dormeria.lib.api.v1.models.ApiProvider;
import com.dormeria.lib.api.v1.models.ApiRideResponse;
import com.dormeria.lib.api.v1.models.ApiVehicle;

import app.booking.RideMappingKt;
import app.booking.Tickets;
import app.booking.model.BookingConstraints;
import app.payment3.PaymentMethodResponseMapperKt;
import app.payment4.PaymentMethod;
import app.ride.display.DriverData;
import app.ride.display.PaymentPrice;
import app.ride.display.RideData;
import app.ride.display.VehicleData;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

public abstract class RideMapper {
    /**
     * Yields null without a fare, NoCharge when the regular price is zero even if an override
     * exists, and otherwise a Charge. Example: a regular price of 1200 EUR with an override of 900
     * and no override currency gives Charge(900, type, EUR).
     */
    private static final PaymentPrice toFare(ApiRideResponse toFare) {
        ApiFareResponse fare = toFare.getFare();
        if (fare == null) {
            return null;
        }
        if (fare.getPrice().getAmount() == 0) {
            return PaymentPrice.NoCharge.INSTANCE;
        }
        // The override price, when present, takes precedence over the regular price
        ApiMoney amount = fare.getOverridePrice();
        int displayAmount = amount == null ? fare.getPrice().getAmount() : amount.getAmount();
        ApiFareResponse.BookingPriceType bookingPriceType = fare.getBookingPriceType();
        ApiMoney exchangeRate = fare.getOverridePrice();
        // The currency comes from the override only when the override exists and carries one;
        // otherwise the regular price's currency fills in.
        String currency = exchangeRate != null ? exchangeRate.getCurrency() : null;
        if (currency == null) {
            currency = fare.getPrice().getCurrency();
        }
        return new PaymentPrice.Charge(displayAmount, bookingPriceType, currency);
    }

    public static final RideData toRide(ApiRideResponse apiRideResponse, ApiProduct apiProduct, ApiProvider apiProvider) {
        return buildRide(apiRideResponse, apiProduct, apiProvider);
    }

    private static final RideData buildRide(ApiRideResponse apiRideResponse, ApiProduct apiProduct, ApiProvider apiProvider) {
        PaymentMethod domain;
        String id = apiRideResponse.getId();
        int version = apiRideResponse.getVersion();
        ZoneId timeZone = apiProduct.getTimezone();
        ApiLocation origin = apiRideResponse.getOrigin();
        ApiLocation destination = apiRideResponse.getDestination();
        ApiLocation pickup = apiRideResponse.getPickup();
        ApiLocation dropoff = apiRideResponse.getDropoff();
        ApiBooking booking = apiRideResponse.getBooking();
        // A ride without a booking has no verification code.
        String verificationCode = booking != null ? booking.getVerificationCode() : null;
        ApiPaymentMethodResponse paymentMethod = apiRideResponse.getPaymentMethod();
        if (paymentMethod != null) {
            domain = PaymentMethodResponseMapperKt.toDomain(paymentMethod);
        } else {
            domain = null;
        }
        PaymentPrice fare = toFare(apiRideResponse);
        Instant timestamp = apiRideResponse.getTimestamp();
        Uri uri = apiRideResponse.getUri();
        VehicleData vehicle = toVehicle(apiRideResponse);
        ApiRideResponse.Route route = apiRideResponse.getRoute();
        List passengerSelections = RideMappingKt.toPassengerSelections(apiRideResponse.getPassengers(), apiProduct, false);
        BookingConstraints productModelForVehicle = RideMappingKt.toProductModelForRide(apiProduct, apiRideResponse.getVehicle());
        Tickets ticketModel = RideMappingKt.toTicketModel(apiRideResponse);
        // Product features are read without a null check, so apiProduct and its features must be
        // present.
        boolean optionsEnabled = apiProduct.getFeatures().getUpdatePassengersAfterBooking();
        // Ticketing stays off unless the provider and its features both exist and the features
        // enable ticketing.
        boolean featureEnabled = false;
        if (apiProvider != null) {
            ApiProvider.Features features = apiProvider.getFeatures();
            if (features != null) {
                featureEnabled = features.getTicketing();
            }
        }
        // The translated cancel reason is what fills RideData's state slot.
        String state = apiRideResponse.getCancelReasonTranslated();
        String productId = apiProduct.getId();
        ApiDriver driver = apiRideResponse.getDriver();
        // RideData takes origin, pickup, dropoff, destination in that order, unlike the read order
        // above, so keep the positions aligned when editing. A missing driver still yields a
        // DriverData, with a null display name.
        return new RideData(id, version, timeZone, origin, pickup, dropoff, destination, verificationCode, fare, domain, timestamp, uri, vehicle, route, passengerSelections, productModelForVehicle, ticketModel, optionsEnabled, featureEnabled, state, productId, new DriverData(driver != null ? driver.getDisplayName() : null), apiRideResponse.getOfferedSolution());
    }

    /**
     * Returns null when the response has no vehicle; otherwise keeps the license plate and the
     * autonomy flag.
     */
    private static final VehicleData toVehicle(ApiRideResponse apiRideResponse) {
        ApiVehicle vehicle = apiRideResponse.getVehicle();
        if (vehicle != null) {
            return new VehicleData(vehicle.getLicensePlate(), vehicle.getAutonomous());
        }
        return null;
    }
}
