package com.squareup.picasso;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Request whose target is a RemoteViews cell (view id n) rather than a live view, so no target
 * reference is held. Subclasses publish the updated RemoteViews in m().
 */
abstract class aa
	extends com.squareup.picasso.a_2
{
	private c p;
	final int n;
	final RemoteViews m;
	Callback o;

	/**
	 * Returns a value-equal key from l() instead of null, since there is no weak target.
	 */
	@Override
	Object c()
	{
		return this.l();
	}

	aa(Picasso picasso, Request data, RemoteViews remoteViews, int viewId, int errorResId, int memoryPolicy, int networkPolicy, Object tag, String key, Callback callback)
	{
		super(picasso, null, data, memoryPolicy, networkPolicy, errorResId, null, key, tag, false);
		this.m = remoteViews;
		this.n = viewId;
		this.o = callback;
	}

	/**
	 * The bitmap is set before m() publishes it, and the callback runs only after that.
	 */
	@Override
	void a(Bitmap bitmap, Picasso.LoadedFrom from)
	{
		this.m.setImageViewBitmap(this.n, bitmap);
		this.m();
		if (this.o != null)
		{
			this.o.onSuccess();
		}
	}

	/**
	 * Clearing o after super.a() stops a later result from reaching it.
	 */
	@Override
	void a()
	{
		super.a();
		if (this.o != null)
		{
			this.o = null;
		}
	}

	/**
	 * A non-zero error resource id is shown and published before the callback learns of the
	 * failure.
	 */
	@Override
	public void a(Exception e)
	{
		if (this.g != 0)
		{
			this.a(this.g);
		}
		if (this.o != null)
		{
			this.o.onError(e);
		}
	}

	/**
	 * Built once and cached, so repeated c() calls return the same object.
	 */
	c l()
	{
		if (this.p == null)
		{
			this.p = new c(this.m, this.n);
		}
		return this.p;
	}

	void a(int resId)
	{
		this.m.setImageViewResource(this.n, resId);
		this.m();
	}

	abstract void m();

	static class a_2
		extends aa
	{
		private final int[] p;

		@Override
		Object c()
		{
			return super.l();
		}

		a_2(Picasso picasso, Request data, RemoteViews remoteViews, int viewId, int appWidgetIds[], int memoryPolicy, int networkPolicy, String key, Object tag,
				int errorResId, Callback callback)
		{
			super(picasso, data, remoteViews, viewId, errorResId, memoryPolicy, networkPolicy, tag, key, callback);
			this.p = appWidgetIds;
		}

		@Override
		void m()
		{
			// Pushes the same RemoteViews to every widget id in p at once.
			AppWidgetManager manager = AppWidgetManager.getInstance(this.a.context);
			manager.updateAppWidget(this.p, this.m);
		}
	}

	/**
	 * Equal when RemoteViews and view id are equal, so two requests for the same cell collide. The
	 * hash is a.hashCode() * 31 + b.
	 */
	static class c
	{
		final RemoteViews a;
		final int b;

		c(RemoteViews remoteViews, int viewId)
		{
			this.a = remoteViews;
			this.b = viewId;
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o)
			{
				return true;
			}
			if (o != null && this.getClass() == o.getClass())
			{
				c remoteViewsAction = (c) o;
				return this.b == remoteViewsAction.b && this.a.equals(remoteViewsAction.a);
			}
			return false;
		}

		@Override
		public int hashCode()
		{
			return this.a.hashCode() * 31 + this.b;
		}
	}

	static class b_2
		extends aa
	{
		private final int p;
		private final String q;
		private final Notification r;

		@Override
		Object c()
		{
			return super.l();
		}

		b_2(Picasso picasso, Request data, RemoteViews remoteViews, int viewId, int notificationId, Notification notification, String notificationTag,
				int memoryPolicy, int networkPolicy, String key, Object tag, int errorResId, Callback callback)
		{
			super(picasso, data, remoteViews, viewId, errorResId, memoryPolicy, networkPolicy, tag, key, callback);
			this.p = notificationId;
			this.q = notificationTag;
			this.r = notification;
		}

		@Override
		void m()
		{
			// Re-posts the notification under tag q and id p, replacing the one already shown.
			NotificationManager manager = (NotificationManager) Utils.getService(this.a.context, "notification");
			manager.notify(this.q, this.p, this.r);
		}
	}
}
