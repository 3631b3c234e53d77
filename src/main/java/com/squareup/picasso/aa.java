package com.squareup.picasso;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Request whose target is a RemoteViews cell (view id viewId) rather than a live view, so no target
 * reference is held. Subclasses publish the updated RemoteViews in update().
 */
abstract class aa
	extends com.squareup.picasso.a_2
{
	private RemoteViewsTarget target;
	final int viewId;
	final RemoteViews remoteViews;
	Callback callback;

	/**
	 * Returns a value-equal key from getRemoteViewsTarget() instead of null, since there is no weak
	 * target.
	 */
	@Override
	Object getTarget()
	{
		return this.getRemoteViewsTarget();
	}

	aa(Picasso picasso, Request data, RemoteViews remoteViews, int viewId, int errorResId, int memoryPolicy, int networkPolicy, Object tag, String key, Callback callback)
	{
		super(picasso, null, data, memoryPolicy, networkPolicy, errorResId, null, key, tag, false);
		this.remoteViews = remoteViews;
		this.viewId = viewId;
		this.callback = callback;
	}

	/**
	 * The bitmap is set before update() publishes it, and the callback runs only after that.
	 */
	@Override
	void complete(Bitmap bitmap, Picasso.LoadedFrom from)
	{
		this.remoteViews.setImageViewBitmap(this.viewId, bitmap);
		this.update();
		if (this.callback != null)
		{
			this.callback.onSuccess();
		}
	}

	/**
	 * Clearing callback after super.cancel() stops a later result from reaching it.
	 */
	@Override
	void cancel()
	{
		super.cancel();
		if (this.callback != null)
		{
			this.callback = null;
		}
	}

	/**
	 * A non-zero error resource id is shown and published before the callback learns of the
	 * failure.
	 */
	@Override
	public void error(Exception e)
	{
		if (this.errorResId != 0)
		{
			this.setImageResource(this.errorResId);
		}
		if (this.callback != null)
		{
			this.callback.onError(e);
		}
	}

	/**
	 * Built once and cached, so repeated getTarget() calls return the same object.
	 */
	RemoteViewsTarget getRemoteViewsTarget()
	{
		if (this.target == null)
		{
			this.target = new RemoteViewsTarget(this.remoteViews, this.viewId);
		}
		return this.target;
	}

	void setImageResource(int resId)
	{
		this.remoteViews.setImageViewResource(this.viewId, resId);
		this.update();
	}

	abstract void update();

	static class AppWidgetAction
		extends aa
	{
		private final int[] appWidgetIds;

		@Override
		Object getTarget()
		{
			return super.getRemoteViewsTarget();
		}

		AppWidgetAction(Picasso picasso, Request data, RemoteViews remoteViews, int viewId, int appWidgetIds[], int memoryPolicy, int networkPolicy, String key, Object tag,
				int errorResId, Callback callback)
		{
			super(picasso, data, remoteViews, viewId, errorResId, memoryPolicy, networkPolicy, tag, key, callback);
			this.appWidgetIds = appWidgetIds;
		}

		@Override
		void update()
		{
			// Pushes the same RemoteViews to every widget id in appWidgetIds at once.
			AppWidgetManager manager = AppWidgetManager.getInstance(this.picasso.context);
			manager.updateAppWidget(this.appWidgetIds, this.remoteViews);
		}
	}

	/**
	 * Equal when RemoteViews and view id are equal, so two requests for the same cell collide. The
	 * hash is remoteViews.hashCode() * 31 + viewId.
	 */
	static class RemoteViewsTarget
	{
		final RemoteViews remoteViews;
		final int viewId;

		RemoteViewsTarget(RemoteViews remoteViews, int viewId)
		{
			this.remoteViews = remoteViews;
			this.viewId = viewId;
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
				RemoteViewsTarget target = (RemoteViewsTarget) o;
				return this.viewId == target.viewId && this.remoteViews.equals(target.remoteViews);
			}
			return false;
		}

		@Override
		public int hashCode()
		{
			return this.remoteViews.hashCode() * 31 + this.viewId;
		}
	}

	static class NotificationAction
		extends aa
	{
		private final int notificationId;
		private final String notificationTag;
		private final Notification notification;

		@Override
		Object getTarget()
		{
			return super.getRemoteViewsTarget();
		}

		NotificationAction(Picasso picasso, Request data, RemoteViews remoteViews, int viewId, int notificationId, Notification notification, String notificationTag,
				int memoryPolicy, int networkPolicy, String key, Object tag, int errorResId, Callback callback)
		{
			super(picasso, data, remoteViews, viewId, errorResId, memoryPolicy, networkPolicy, tag, key, callback);
			this.notificationId = notificationId;
			this.notificationTag = notificationTag;
			this.notification = notification;
		}

		@Override
		void update()
		{
			// Re-posts the notification under its tag and id, replacing the one already shown.
			NotificationManager manager = (NotificationManager) Utils.getService(this.picasso.context, "notification");
			manager.notify(this.notificationTag, this.notificationId, this.notification);
		}
	}
}
