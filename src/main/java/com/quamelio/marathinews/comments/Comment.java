/*
 * Holds one comment's data as public mutable fields, without any behavior or validation.
 */
package com.quamelio.marathinews.comments;

public class Comment {
  public int id;
  public String username;
  public String text;
  public int parentId;
  public int linesCount;
  public String profileUrl;
}
