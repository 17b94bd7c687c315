/*
 * Sequential VIP state codes, 0 through 4, each derived from the one before it.
 */
package com.example.kingnew.enums;

public class States {
  public static int NOTVIP = 0;//未开通VIP
  public static  int AUDIT = NOTVIP + 1;//审核中
  public static int OPEN = AUDIT + 1;//已开通
  public static  int REFUSED = OPEN + 1;//已拒绝
  public static int OVERDUE = REFUSED + 1;//已过期
}
