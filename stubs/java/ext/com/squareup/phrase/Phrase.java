package ext.com.squareup.phrase;

/**
 * Stand-in for the relocated Phrase (feedback SDK, com.norvavo): hands on to the served
 * com.squareup.phrase.Phrase.
 */
public final class Phrase {
  private final com.squareup.phrase.Phrase phrase;

  private Phrase(com.squareup.phrase.Phrase phrase) {
    this.phrase = phrase;
  }

  public static Phrase from(CharSequence pattern) {
    return new Phrase(com.squareup.phrase.Phrase.from(pattern));
  }

  public Phrase put(String key, CharSequence value) {
    phrase.put(key, value);
    return this;
  }

  public Phrase put(String key, int value) {
    phrase.put(key, value);
    return this;
  }

  public CharSequence format() {
    return phrase.format();
  }
}
