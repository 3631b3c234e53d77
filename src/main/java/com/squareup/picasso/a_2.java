package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Base for a pending image request. The target is held only weakly, so it may be collected while
 * the request runs, and c() then returns null.
 */
abstract class a_2<T>
{
	final Picasso a;
	final Request b;
	final WeakReference<T> c;
	final boolean d;
	final int e;
	final int f;
	final int g;
	final Drawable h;
	final String i;
	final Object j;
	boolean k;
	boolean l;

	a_2(Picasso picasso, T target, Request data, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag,
			boolean noFade)
	{
		this.a = picasso;
		this.b = data;
		// The weak reference is registered with picasso.referenceQueue, so a collected target shows
		// up there. a_3 points back to this request.
		this.c = target == null ? null : new a_3(this, target, picasso.referenceQueue);
		this.e = memoryPolicy;
		this.f = networkPolicy;
		this.d = noFade;
		this.g = errorResId;
		this.h = errorDrawable;
		this.i = key;
		// Without a tag, the request is its own tag, so k() never returns null.
		this.j = tag != null ? tag : this;
	}

	abstract void a(Bitmap p1, Picasso.LoadedFrom p2);

	abstract void a(Exception p1);

	/**
	 * Sets the flag e() reports. No shown code clears it.
	 */
	void a()
	{
		this.l = true;
	}

	Request b()
	{
		return this.b;
	}

	T c()
	{
		return this.c == null ? null : this.c.get();
	}

	String d()
	{
		return this.i;
	}

	boolean e()
	{
		return this.l;
	}

	boolean f()
	{
		return this.k;
	}

	int g()
	{
		return this.e;
	}

	int h()
	{
		return this.f;
	}

	Picasso i()
	{
		return this.a;
	}

	Picasso.Priority j()
	{
		return this.b.priority;
	}

	Object k()
	{
		return this.j;
	}

	/**
	 * Weak reference that keeps its owning request reachable from the queued entry.
	 */
	static class a_3<M> extends WeakReference<M>
	{
		final a_2 a;

		a_3(a_2 ref, M referent, ReferenceQueue<? super M> q)
		{
			super(referent, q);
			this.a = ref;
		}
	}
}
