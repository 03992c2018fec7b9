package com.ralnoro.mkt.mobile.sdk.iam;

/**
 * Represents a structured message pushed from the server.
 */
public class PushData {

	/**
	 * Background and border color for a message.
	 */
	public static class MsgColor {
		/**
		 * Color strings here and in MsgFont are not parsed in this class.
		 */
		public String color;
		public boolean border;
		public String borderColor;
	}

	/**
	 * Attributes of text font that may be specified for text elements in a
	 * pushed message.
	 */
	public static class MsgFont {
		public String color;
		public String style;
		public int size;
	}

	/**
	 * Attributes of an action that may be taken by tapping on a pushed message.
	 */
	public static class Action {
		public String event;
		public String label;
		public MsgFont font;
		public MsgColor background;
		public String link;
		/**
		 * Defaults to 0 unless the pushed data sets it.
		 */
		public int cornerRadius = 0;
	}

	/**
	 * Attributes of message content.
	 */
	public static class Content {
		public MsgFont titleFont;
		public MsgFont bodyFont;
		public MsgColor background;
		public MsgColor graphicBorder;
		public String title;
		public String body;
		public String graphic;
	}

	public String taskId;
	public String eventId;
	public String creativeId;
	public String template;
	public String placement;
	/**
	 * Defaults to false unless the pushed data sets it.
	 */
	public boolean constrainWidths = false;
	public Content content;
	public String dismissEvent;
	/**
	 * May be null or empty. SmallMessageFragment reads only the link and event of the first entry.
	 */
	public Action[] actions;
}
