package jp.elvolia.pdf;

public final class R {
  private R() {}
}
