/*
 * Builds a screen in code: a centered dark column with a title, an explanation, a button and a
 * footer, telling the user that this copy cannot play anything and pointing to the official app.
 * Sizes are given in dp and multiplied by the screen density; the button's click goes to o_2 with
 * code 4.
 */
package com.dorvaro.mirror;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.datepicker.o_2;

import g.j_2;

public final class CopiaActivity extends j_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel sizes below are dp times density; for example, 28 dp at density 2.0 gives 56 px of
        // padding.
        float d = getResources().getDisplayMetrics().density;

        LinearLayout col = new LinearLayout(this);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setGravity(Gravity.CENTER);
        col.setBackgroundColor(0xFF0E0F13);
        int pad = (int) (28 * d);
        col.setPadding(pad, pad, pad, pad);

        TextView titulo = new TextView(this);
        titulo.setText("Esta copia no es original");
        titulo.setTextColor(0xFFECECEC);
        // setTextSize with a single argument takes sp, so the text follows the user's font scale.
        titulo.setTextSize(22);
        titulo.setGravity(Gravity.CENTER);
        titulo.setTypeface(Typeface.DEFAULT_BOLD);
        col.addView(titulo);

        TextView cuerpo = new TextView(this);
        cuerpo.setText("Alguien que no somos nosotros la modificó, así que no puede reproducir nada.");
        cuerpo.setTextColor(0xFF9AA0A6);
        cuerpo.setTextSize(16);
        cuerpo.setGravity(Gravity.CENTER);
        cuerpo.setPadding(0, (int) (14 * d), 0, 0);
        col.addView(cuerpo);

        Button btn = new Button(this);
        btn.setText("Descargar la app oficial");
        btn.setAllCaps(false);
        btn.setTextSize(16);
        btn.setOnClickListener(new o_2(4, this));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (22 * d);
        btn.setLayoutParams(lp);
        col.addView(btn);

        TextView pie = new TextView(this);
        pie.setText("Después, desinstala esta copia.");
        pie.setTextColor(0xFF9AA0A6);
        pie.setTextSize(14);
        pie.setGravity(Gravity.CENTER);
        pie.setPadding(0, (int) (16 * d), 0, 0);
        col.addView(pie);

        // The column built in code is the whole content; no XML layout is used.
        setContentView(col);
    }
}
