/*
 * Only one of icon and movie is set: each public constructor passes null for the other, and onDraw
 * draws the still image whenever icon is non-null. setSize fixes the measured size, and while
 * width is 0 the parent's measure spec decides.
 */
package jp.obdeTia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

/**
 * A house banner: draws its still image or its animated GIF, and a tap opens its store page.
 */
public class BannerView extends View implements View.OnClickListener {
	public String adName;
	public String tag;
	public GameManager host;
	final Drawable icon;
	final Movie movie;
	final String url;
	int width;
	int height;

	public BannerView(Context context, Drawable icon, String url) {
		this(context, icon, null, url);
	}

	public BannerView(Context context, Movie movie, String url) {
		this(context, null, movie, url);
	}

	private BannerView(Context context, Drawable icon, Movie movie, String url) {
		super(context);
		this.icon = icon;
		this.movie = movie;
		this.url = url;
		setOnClickListener(this);
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Only width is tested, so a height left at 0 still measures as 0.
		if (width > 0) {
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthSpec, heightSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (icon != null) {
			icon.setBounds(0, 0, getWidth(), getHeight());
			icon.draw(canvas);
		} else {
			// The GIF is stretched over the view and animated by redrawing.
			movie.setTime((int) (SystemClock.uptimeMillis() % Math.max(1, movie.duration())));
			// A 320x50 GIF in a 640x100 view is scaled by 2 on both axes.
			canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
			movie.draw(canvas, 0, 0);
			// The next draw is requested from inside this one, so it keeps repeating while the
			// view is shown.
			invalidate();
		}
	}

	public void onClick(View v) {
		AdLog.log("BannerView", adName, url);
		// The url is parsed as given, and whatever app handles ACTION_VIEW for it opens.
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
