/*
 * Shows a non-cancelable privacy dialog whose text comes from the layout, with the agreement title
 * turned into a red, tappable span. Tapping the span opens an SDKNoticeDialog. The agree button
 * closes the dialog and reports success to the listener with an empty Bundle. The disagree button
 * only shows a toast, so the dialog stays open.
 */
package com.ellaro.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaro.lib.R;
import com.ellaro.lib.utils.Log91;
import com.ellaro.lib.utils.ToastUtil;

public class SDKPrivacyPolicyDialog extends Dialog {

    private Button agreeBt;
    private Button disAgreeBt;
    private LinearLayout main;
    /**
     * Created in onCreate with false as its second argument and given a page address; it is shown
     * only from the span's onClick.
     */
    private SDKNoticeDialog userDialog;
    /**
     * Set only by the public constructor; the agree branch of setOnClick calls its onSuccess.
     */
    private SDKPrivacyPolicyDialogResultListener sdkResultListener;
    private Context context;

    public SDKPrivacyPolicyDialog(Context context, SDKPrivacyPolicyDialogResultListener sdkResultListener) {
        // Chains to the theme constructor first, so the dialog is built with the
        // sim_common_Mdialog style before the listener is stored.
        this(context, R.style.sim_common_Mdialog);
        this.context = context;
        this.sdkResultListener = sdkResultListener;
    }

    SDKPrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(R.style.sim_common_Mdialog);
        setContentView(R.layout.sdkgyln_privacy_policy_view);

        agreeBt = findViewById(R.id.sdkgyln_p_confirm);
        disAgreeBt = findViewById(R.id.sdkgyln_p_cancel);
        main = findViewById(R.id.sdkgyln_p_layout);

        TextView tv_privacy = findViewById(R.id.sdkgyln_p_tv_content);
        // The layout's template text must contain the bracketed agreement title, or both indexOf
        // calls below return -1 and setSpan throws.
        CharSequence templateText = tv_privacy.getText();

        // Alpha runs from 0 to 255, so 150 leaves the background about 59% opaque.
        main.getBackground().setAlpha(150);

        XyClickableSpan xySpannable = new XyClickableSpan("user");
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(templateText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F44236"));

        // Both spans cover the same range, from the first occurrence of the title to its end. A
        // second occurrence of the title stays plain text.
        spannable.setSpan(xySpannable, spannable.toString().indexOf("《用户隐私协议》"), spannable.toString().indexOf("《用户隐私协议》") + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, spannable.toString().indexOf("《用户隐私协议》"), spannable.toString().indexOf("《用户隐私协议》") + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, touches on the TextView are not sent to the ClickableSpan,
        // so onClick would never run.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        tv_privacy.setText(spannable);

        userDialog = new SDKNoticeDialog(context, false);
        userDialog.setmUrl("https://h5.sdk.example/personal");

        // Back and outside taps cannot close the dialog, so only the agree button dismisses it.
        setCancelable(false);

        setOnClick();
    }

    public class XyClickableSpan extends ClickableSpan {
        String tagString;

        public XyClickableSpan(String tagString) {
            this.tagString = tagString;
        }

        @Override
        public void onClick(View widget) {
            // Only the "user" tag opens the notice dialog; any other tag makes the tap do nothing.
            if (tagString.equals("user")) {
                Log91.e("click");
                userDialog.show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#F44236")); // 设置颜色
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    public void setOnClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling onSuccess, so the listener runs after the dialog is
                // closed.
                if (view == agreeBt) {
                    dismiss();
                    sdkResultListener.onSuccess(new Bundle());
                }

                // Does not call onFail or dismiss; the user can only leave by agreeing.
                if (view == disAgreeBt) {
                    ToastUtil.makeText(context, "您需要同意用户隐私政策才能使用本产品");
                }

            }
        };
        agreeBt.setOnClickListener(onClickListener);
        disAgreeBt.setOnClickListener(onClickListener);
    }

}
