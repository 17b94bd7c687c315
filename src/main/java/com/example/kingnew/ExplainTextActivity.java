/*
 * Explanation screen with two text views, each starting with an inline icon followed by a string
 * resource. Each icon comes from an HTML img tag whose src holds a drawable resource id;
 * parseHtml's image getter turns that id into a sized drawable. The back button calls
 * onBackPressed.
 */
package com.example.kingnew;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class ExplainTextActivity extends BaseActivity {

	@Bind(R.id.id_btnback)
	Button idBtnback;
	@Bind(R.id.actionbar_title)
	TextView tvTitle;
	@Bind(R.id.content_1)
	TextView content1;
	@Bind(R.id.content_2)
	TextView content2;

	/**
	 * setText replaces any earlier content, then a space and the plain string are added after the
	 * image span.
	 */
	private void appendText(TextView textview, Spanned SpTitlePart, String strCommon) {
		textview.setText(SpTitlePart);
		textview.append(" ");
		textview.append(strCommon);
	}

	private Spanned parseHtml(String html) {
		return Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String id) {
				// src 中存放的是 drawable 资源 id
				int resid = Integer.parseInt(id);
				Drawable drawable = getResources().getDrawable(resid);
				if (drawable != null) {
					int dimenWarp = getResources().getDimensionPixelSize(R.dimen.textsize_32px);
					// Without bounds the drawable has zero size and would not show. Both sides use
					// textsize_32px, so the icon is square.
					drawable.setBounds(0, 0, dimenWarp, dimenWarp);
				}
				return drawable;
			}
		}, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explain_text);
		ButterKnife.bind(this);

		String text1 = "<img src='2130837846'/>";
		String text2 = "<img src='2130837847'/>";

		Spanned sp_text1 = parseHtml(text1);
		Spanned sp_text2 = parseHtml(text2);
		String strCommon = getString(R.string.goods_stock_take_add_explain_1);
		String strCommon2 = getString(R.string.goods_stock_take_add_explain_2);

		appendText(content1, sp_text1, strCommon);
		appendText(content2, sp_text2, strCommon2);

		idBtnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
