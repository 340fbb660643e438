package lanrodex;

import K0.e_2;

import O.i0_2;

import V.m_2;
import V.p_2;

import b1.h_2;

import androidx.compose.ui.Modifier;

import resources2.IconType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import promocode.PromoCodeErrorCodes;

/* compiled from: PersonalDiscountPromoContent.kt */
final class PromoContentLambda implements Function2 {
    /**
     * Stateless, so one shared instance is enough.
     */
    public static final PromoContentLambda INSTANCE = new PromoContentLambda();

    PromoContentLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the generic arguments and hands off to the typed overload; the result is always
        // Unit.
        invoke((m_2) composer, ((Number) changed).intValue());
        return Unit.a;
    }

    public final void invoke(m_2 composer, int changed) {
        // When the changed flags say no inputs differ and the composer allows skipping, the icon
        // is not redrawn.
        if ((changed & 3) == 2 && composer.t()) {
            composer.B();
            return;
        }
        // Trace start and end are only emitted while tracing is enabled, and they must stay
        // paired.
        if (p_2.H()) {
            p_2.Q(1029516182, changed, -1, "com.dormeria.feature.payment.promos.lanrodex.ComposableSingletons$PersonalDiscountPromoContentKt.lambda-1.<anonymous> (PersonalDiscountPromoContent.kt:86)");
        }
        // Pads the icon by 4 on every side.
        Modifier modifier = androidx.compose.foundation.layout.p_2.i(Modifier.a_7, h_2.h(4));
        // The icon's accessibility description comes from a string resource, not a literal.
        i0_2.a(e_2.c(IconType.promoIcon, composer, 0), K0.i_2.a(PromoCodeErrorCodes.iconDescription, composer, 0), modifier, 0L, composer, 384, 8);
        if (p_2.H()) {
            p_2.P();
        }
    }
}
