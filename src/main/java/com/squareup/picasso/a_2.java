package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Base for a pending image request. The target is held only weakly, so it may be collected while
 * the request runs, and getTarget() then returns null.
 */
abstract class a_2<T>
{
	final Picasso picasso;
	final Request request;
	final WeakReference<T> target;
	final boolean noFade;
	final int memoryPolicy;
	final int networkPolicy;
	final int errorResId;
	final Drawable errorDrawable;
	final String key;
	final Object tag;
	boolean willReplay;
	boolean cancelled;

	a_2(Picasso picasso, T target, Request data, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag,
			boolean noFade)
	{
		this.picasso = picasso;
		this.request = data;
		// The weak reference is registered with picasso.referenceQueue, so a collected target shows
		// up there. RequestWeakReference points back to this request.
		this.target = target == null ? null : new RequestWeakReference(this, target, picasso.referenceQueue);
		this.memoryPolicy = memoryPolicy;
		this.networkPolicy = networkPolicy;
		this.noFade = noFade;
		this.errorResId = errorResId;
		this.errorDrawable = errorDrawable;
		this.key = key;
		// Without a tag, the request is its own tag, so getTag() never returns null.
		this.tag = tag != null ? tag : this;
	}

	abstract void complete(Bitmap result, Picasso.LoadedFrom from);

	abstract void error(Exception e);

	/**
	 * Sets the flag isCancelled() reports. No shown code clears it.
	 */
	void cancel()
	{
		this.cancelled = true;
	}

	Request getRequest()
	{
		return this.request;
	}

	T getTarget()
	{
		return this.target == null ? null : this.target.get();
	}

	String getKey()
	{
		return this.key;
	}

	boolean isCancelled()
	{
		return this.cancelled;
	}

	boolean willReplay()
	{
		return this.willReplay;
	}

	int getMemoryPolicy()
	{
		return this.memoryPolicy;
	}

	int getNetworkPolicy()
	{
		return this.networkPolicy;
	}

	Picasso getPicasso()
	{
		return this.picasso;
	}

	Picasso.Priority getPriority()
	{
		return this.request.priority;
	}

	Object getTag()
	{
		return this.tag;
	}

	/**
	 * Weak reference that keeps its owning request reachable from the queued entry.
	 */
	static class RequestWeakReference<M> extends WeakReference<M>
	{
		final a_2 action;

		RequestWeakReference(a_2 ref, M referent, ReferenceQueue<? super M> q)
		{
			super(referent, q);
			this.action = ref;
		}
	}
}
