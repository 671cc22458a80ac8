package jp.elvolia.contacts;

public final class R {
  private R() {}
}
