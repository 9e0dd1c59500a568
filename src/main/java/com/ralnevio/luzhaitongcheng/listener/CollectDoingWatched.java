/*
 * Process-wide registry that sends a boolean open state to CollectDoingFace listeners. addListener
 * registers each non-null listener once, and notifyOpenChanged calls every registered listener in
 * the order it was added. clearListeners empties the list. The list is static and is shared
 * through the single, lazily created instance.
 */
package com.ralnevio.luzhaitongcheng.listener;

import java.util.ArrayList;
import java.util.List;

public class CollectDoingWatched
{
	private static final List<CollectDoingFace> listeners = new ArrayList<>();
	private static CollectDoingWatched watched_Instance;

	private CollectDoingWatched()
	{
	}

	public static CollectDoingWatched getInstance()
	{
		if (null == watched_Instance)
		{
			watched_Instance = new CollectDoingWatched();
		}
		return watched_Instance;
	}

	public void addListener(CollectDoingFace listener)
	{
		if (null != listener)
		{
			synchronized (this)
			{
				if (!listeners.contains(listener))
				{
					listeners.add(listener);
				}
			}
		}
	}

	public void notifyOpenChanged(boolean isOpen)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).isOpen(isOpen);
		}
	}

	public void clearListeners()
	{
		listeners.clear();
	}
}
