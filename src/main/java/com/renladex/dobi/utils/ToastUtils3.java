/*
 * Shows centered toasts built from app layouts. Instance methods reuse one Toast and update its
 * text view each time, while showImageToast builds a new toast with text and an icon on every
 * call.
 */
package com.renladex.dobi.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.data.utils.Logger;
import com.renladex.dobi.R;

import javax.inject.Inject;

public class ToastUtils3 {

    /**
     * Created once in the constructor and shared by every showMessage call, together with its text
     * view.
     */
    private Toast toast;
    private TextView textView;
    private View view;
    private Context context;

    @Inject
    public ToastUtils3(Context context) {
        this.context = context;
        Logger.d("ToastUtils");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so it is attached only as the toast's view.
        view = inflater.inflate(R.layout.widget_toast, null);
        textView = (TextView) view.findViewById(R.id.tv_toast_message);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
    }

    /**
     * Resolves the string resource with the stored context and shows it for LENGTH_SHORT.
     */
    public void showToast(int resId) {
        showMessage(context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public void showToast(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * 图片吐司
     */
    public static void showImageToast(Context context,String message ,int drawableId){
        LayoutInflater inflater=LayoutInflater.from(context);

        // Each call inflates a fresh layout and toast, so nothing is shared with the instance
        // toast.
        View layout =inflater.inflate(R.layout.widget_toast_image, null);

        TextView textView =(TextView) layout.findViewById(R.id.tv_toast);
        ImageView imageView =(ImageView) layout.findViewById(R.id.iv_toast);

        textView.setText(message);
        imageView.setImageResource(drawableId);

        Toast toast = new Toast(context);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }


    public void showMessage(String message, int toastLength) {
        Logger.d("makeText");
        // Replaces the text and duration on the shared toast, then shows it again.
        textView.setText(message);
        toast.setDuration(toastLength);
        toast.show();
    }

}
