package app.payment2;

import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse;

import java.util.List;

import kotlin.Pair;

import text.ref.ErrorMessage;

public interface LanroDexFormatter {
    /**
     * The discounts as (heading, detail) lines: purchased and referral ones, or operator-assigned ones.
     */
    List<Pair<ErrorMessage, ErrorMessage>> formatLanroDex(List<ApiPersonalDiscountResponse> discounts);

    List<Pair<ErrorMessage, ErrorMessage>> formatOperatorDiscounts(List<ApiPersonalDiscountResponse> discounts);
}
