package model;

public final class PropertyNames {
  private PropertyNames() {
  }

  /**
   * The property name for the name part of a "prefix:name" key, as it is.
   */
  public static String of(String name) {
    return name;
  }
}
