package com.jalrazo.android.aaamaps.universalimageloader.core.assist;

/** Defines queue processing type (what elements will be first) */
public enum QueueProcessingType {
	/** All tasks are added to the end of queue */
	FIFO,
	/** All tasks are added to the head of queue. So, last received image will load first */
	LIFO
}
