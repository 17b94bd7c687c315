/*
 * Lays out receipt rows as plain text for printing: headers, dates, separators, centered and
 * right-aligned lines, and wrapped item rows. The constructor reads AppConfig.printSize once and
 * fixes lineWidth, the item chunk cap derived from columnWidth, and columnSpan. Every append then
 * uses those values, so a builder made before the paper size changes keeps the old layout. A
 * negative fill length appends nothing, so text wider than its column is not cut here and pushes
 * the rest of the row right.
 */
package com.example.kingnew.user.bluetooth;

import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds plain receipt text into a StringBuffer. Widths are counted in GBK bytes so a Chinese
 * character takes two columns. Layout depends on AppConfig.printSize: 0, 1 or 2.
 */
public class ReceiptBuilder {
	//出货项名称
	private String[] goodsHeaders = {"商品名称", "单价", "数量", "小计"};
	//退货项名称
	private String[] returnHeaders = {"商品名称", "退货单价 ", "退货数量 ", "小计"};
	//每行的字符个数
	private int lineWidth = AppConfig.mediumLineWidth;
	//每列所占的宽度
	private int columnSpan;
	//打印时，每列的宽度
	private int columnWidth = 6;

	/**
	 * 根据纸宽，设置每行字符个数
	 */
	public ReceiptBuilder() {
		// Any other printSize keeps the field defaults: the medium width and columnWidth 6.
		switch (AppConfig.printSize) {
			case 0:
				lineWidth = AppConfig.smallLineWidth;
				columnWidth = 5;
				break;
			case 1:
				lineWidth = AppConfig.mediumLineWidth;
				columnWidth = 6;
				break;
			case 2:
				lineWidth = AppConfig.largeLineWidth;
				columnWidth = 7;
				break;
		}

		// Small paper puts the name on its own line, so its three value columns share the whole
		// line. Otherwise the name column takes two spans and the three values one span each, five
		// spans in all. A 48-byte line, for example, gives 16 or 9 bytes per span.
		if (AppConfig.printSize == 0) {
			columnSpan = lineWidth / 3;
		} else {
			columnSpan = lineWidth / 5;
		}
	}

	/**
	 * 两个信息在一行放不下时换行，采用垂直布局
	 * @param goodinformation   商品信息
	 * @param _shuliang   数量信息
	 * @param goodsSB
	 */
	public void appendTwoColumns(String goodinformation, String _shuliang, StringBuffer goodsSB) {
		// Small paper always uses two lines. Otherwise both fit on one line when their byte
		// lengths sum to at most lineWidth, and the second is pushed to the right edge. For
		// lineWidth 32, a 10-byte name and a 6-byte quantity are separated by 16 spaces.
		if (AppConfig.printSize == 0) {
			appendLine(goodinformation, goodsSB);
			appendLine(_shuliang, goodsSB);
		} else {
			if (byteLength(goodinformation) + byteLength(_shuliang) > lineWidth) {
				appendLine(goodinformation, goodsSB);
				appendLine(_shuliang, goodsSB);
			} else {
				appendText(goodinformation, goodsSB);
				appendPadded(lineWidth - byteLength(goodinformation), _shuliang, goodsSB);
				appendNewline(goodsSB);
			}
		}
	}

	//按GBK编码计算字节长度
	public static int byteLength(String content) {
		// Chinese characters count as 2 and ASCII as 1, so "单价" measures 4.
		return content.getBytes(Charset.forName("gbk")).length;
	}
	public void appendDate(long time, StringBuffer receiptContent) {
		Date date = new Date(time);
		receiptContent.append("日期:" + TimeFormats.minuteFormat.format(date));
		appendNewline(receiptContent);
	}

	/**
	 * 表头
	 * @param isSameCursor   为true时打印退货表头
	 * @param contentSB
	 */
	public void appendHeader(boolean isSameCursor, StringBuffer contentSB) {
		// Header positions match appendOrderItems: the name header takes two spans and each value
		// header one span, except on small paper, where the name gets its own line. Trailing
		// spaces in returnHeaders count toward the width.
		if (isSameCursor) {
			if (AppConfig.printSize == 0) {
				appendLine(returnHeaders[0], contentSB);
			} else {
				contentSB.append(returnHeaders[0]);
				appendFill(columnSpan * 2 - byteLength(returnHeaders[0]), false, contentSB);
			}
			for (int i = 1; i < returnHeaders.length; i++) {
				contentSB.append(returnHeaders[i]);
				appendFill(columnSpan - byteLength(returnHeaders[i]), false, contentSB);
			}
		} else {
			if (AppConfig.printSize == 0) {
				appendLine(goodsHeaders[0], contentSB);
			} else {
				contentSB.append(goodsHeaders[0]);
				appendFill(columnSpan * 2 - byteLength(goodsHeaders[0]), false, contentSB);
			}
			for (int i = 1; i < goodsHeaders.length; i++) {
				contentSB.append(goodsHeaders[i]);
				appendFill(columnSpan - byteLength(goodsHeaders[i]), false, contentSB);
			}
		}
		appendNewline(contentSB);
	}

	public void appendText(String text, StringBuffer content) {
		content.append(text);
	}
	public void appendPadded(int length, String text, StringBuffer content) {
		appendFill(length - byteLength(text), false, content);
		content.append(text);
	}
	public void appendNewlines(int count, StringBuffer content) {
		// Medium paper always feeds 8 lines, whatever count is passed; appendBlankLines uses count
		// on every paper size.
		if (AppConfig.printSize == 1) {
			count = 8;
		}
		for (int i = 0; i < count; i++) {
			content.append("\n");
		}
	}

	public void appendBlankLines(int count, StringBuffer content) {
			for (int i = 0; i < count; i++) {
				content.append("\n");
			}
	}

	public void appendSeparator(boolean isDash, StringBuffer content) {
		if (isDash) {
			for (int i = 0; i < lineWidth; i++) {
				content.append("-");
			}
		} else {
			for (int i = 0; i < lineWidth; i++) {
				content.append(" ");
			}
		}
		appendNewline(content);
	}

	public void appendFill(int length, boolean isDash, StringBuffer content) {
		if (isDash) {
			for (int i = 0; i < length; i++) {
				content.append("-");
			}
		} else {
			for (int i = 0; i < length; i++) {
				content.append(" ");
			}
		}
	}

	public void appendNewline(StringBuffer content) {
		content.append("\n");
	}
	public void appendLine(String text, StringBuffer content) {
		content.append(text);
		appendNewline(content);
	}


	/**
	 * Left padding is the floored half of the free space, and the right loop fills up to
	 * lineWidth, so an odd remainder goes to the right. A 5-byte title on a 32-byte line gets 13
	 * fill characters before it and 14 after.
	 */
	public void appendCentered(String text, boolean isDash, StringBuffer content) {
		if (isDash) {
			for (int i = 0; i < (lineWidth - byteLength(text)) / 2; i++) {
				content.append("-");
			}
			content.append(text);
			for (int i = (lineWidth - byteLength(text)) / 2 + byteLength(text); i < lineWidth; i++) {
				content.append("-");
			}
			appendNewline(content);
		} else {
			for (int i = 0; i < (lineWidth - byteLength(text)) / 2; i++) {
				content.append(" ");
			}
			content.append(text);
			for (int i = (lineWidth - byteLength(text)) / 2 + byteLength(text); i < lineWidth; i++) {
				content.append(" ");
			}
			appendNewline(content);
		}
	}

	/**
	 * Unlike appendCentered, the dashed form pads both sides but ends no line, and the blank form
	 * pads only the left before ending the line.
	 */
	public void appendCenteredText(String text, boolean isDash, StringBuffer content) {
		if (isDash) {
			for (int i = 0; i < (lineWidth - byteLength(text)) / 2; i++) {
				content.append("-");
			}
			content.append(text);
			for (int i = (lineWidth - byteLength(text)) / 2 + byteLength(text); i < lineWidth; i++) {
				content.append("-");
			}
		} else {
			for (int i = 0; i < (lineWidth - byteLength(text)) / 2; i++) {
				content.append(" ");
			}
			content.append(text);
			appendNewline(content);
		}
	}

	public void appendRightAligned(String text, StringBuffer content) {
		appendFill(lineWidth - byteLength(text), false, content);
		content.append(text);
		appendNewline(content);
	}

	/**
	 * Right-aligned, as in appendRightAligned, on medium and large paper, but left-aligned on
	 * small paper.
	 */
	public void appendAdaptive(String text, StringBuffer content) {
		if (AppConfig.printSize == 0) {
			appendLine(text, content);
		} else {
			appendFill(lineWidth - byteLength(text), false, content);
			content.append(text);
			appendNewline(content);
		}
	}

	/**
	 * 出货的商品信息
	 * @param goodsSB
	 * @param orderinformation  订单的商品信息 列表
	 */
	public void appendOrderItems(StringBuffer goodsSB, String orderinformation, boolean isdouble, boolean isnewinterface) {
		// Parses orderinformation as a JSON array of items. With isdouble, each element is
		// reparsed from its string form and its name read from goodsName, or from goodsname when
		// isnewinterface is false. Each item prints its name, with a unit or packing ratio in
		// brackets, on one line, then one or more rows of price, quantity and amount. A
		// JSONException stops the loop and leaves earlier items in the buffer.
		try {
			String temp = orderinformation;
			JSONArray jsonArray = new JSONArray(temp);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json_data = null;
				String goodsName = "";
				if (isdouble) {
					JSONObject bigjsons = new JSONObject(jsonArray.get(i).toString());
					if (isnewinterface) goodsName = bigjsons.getString("goodsName");
					else goodsName = bigjsons.getString("goodsname");
					json_data = bigjsons;
				} else {
					json_data = jsonArray.getJSONObject(i);
					goodsName = json_data.getString("goodsName");
				}


				//商品单价
				String priceString = TextHelper.formatUpTo2Decimals(json_data.get("price").toString());
				//无包装单位信息的,只显示主单位，若是为空就不显示
				String outQuantityString = "";
				if (json_data.getString("packingQuantity").equals("")) {
					outQuantityString = TextHelper.formatUpTo4Decimals(json_data.getString("quantity"));
					//如果主单位为空,就不拼接到名称
					if (!json_data.get("primaryUnit").toString().equals("")) {
						goodsName = goodsName + "(" + json_data.getString("primaryUnit") + ")";
					}

				} else {
					// With packing info, the quantity gets outUnit appended and the name carries
					// the packing ratio in brackets.
					outQuantityString = TextHelper.formatUpTo4Decimals(json_data.getString("quantity"));
					outQuantityString += json_data.getString("outUnit");
					goodsName = goodsName + "(" + json_data.getString("packingQuantity") + json_data.getString("accessoryUnit") + "/" + json_data.getString("primaryUnit") + ")";
				}
				// Amount is price times quantity computed in BigDecimal from the raw strings, not
				// from the rounded display values, so no floating-point error enters.
				String amountStr = TextHelper.formatTwoDecimals(new BigDecimal(json_data.getString("price")).multiply(new BigDecimal(json_data.getString("quantity"))).toString());

				// Each index keeps the place where its value stopped on the previous row, so a
				// long value continues on the next row in the same column.
				int index1 = 0, index2 = 0, index4 = 0;
				boolean moreLine = true;
				//出货项名称
				goodsSB.append(goodsName);
				appendNewline(goodsSB);

				for (int k = 0; moreLine; k++) {
					if (AppConfig.printSize == 0) {
						// Another row is needed while any value exceeds k+1 small-paper rows of
						// columnWidth*2-1 bytes each.
						moreLine = !(byteLength(priceString) <= (columnWidth * 2 - 1) * (k + 1) && byteLength(outQuantityString) <= (columnWidth * 2 - 1) * (k + 1) && byteLength(amountStr) <= (columnWidth * 2 - 1) * (k + 1));
					} else {
						// On medium and large paper the per-row cap is columnWidth+2 bytes. With
						// columnWidth 6 the cap is 8, so a 12-byte amount prints 8 bytes on row 0
						// and 4 on row 1. The loop then stops, since 12 is within 16, provided the
						// other two values are too.
						moreLine = !(byteLength(priceString) <= (columnWidth + 2) * (k + 1) && byteLength(outQuantityString) <= (columnWidth + 2) * (k + 1) && byteLength(amountStr) <= (columnWidth + 2) * (k + 1));
					}

					if (AppConfig.printSize != 0) {
						for (int space = 0; space < columnSpan * 2; space++) { //单价,数量,金额 前面的空格
							goodsSB.append(" ");
						}
					}

					StringBuffer priceSB = new StringBuffer();

					//单价
					for (; index1 < priceString.length(); index1++) {
						// Values are cut one character at a time by measured bytes, so a 2-byte
						// character is never split across rows.
						String _priceString = priceString.substring(index1, index1 + 1);
						if (AppConfig.printSize == 0) {
							if (byteLength(priceSB.toString()) + byteLength(_priceString) > columnWidth * 2 - 1) {
								break;
							}
							priceSB.append(_priceString);
						} else {
							if (byteLength(priceSB.toString()) + byteLength(_priceString) > columnWidth + 2) {
								break;
							}
							priceSB.append(_priceString);
						}
					}
					goodsSB.append(priceSB.toString());
					// Pads each chunk to a full span; once a value is used up its chunk is empty,
					// and that column is all spaces.
					appendFill(columnSpan  - byteLength(priceSB.toString()), false, goodsSB);


					//出货数量
					StringBuffer juanshuSB = new StringBuffer();//数量sb
					for (; index2 < outQuantityString.length(); index2++) {
						String _quantityString = outQuantityString.substring(index2, index2 + 1);
						if (AppConfig.printSize == 0) {
							if (byteLength(juanshuSB.toString()) + byteLength(_quantityString) > columnWidth * 2 - 1) {
								break;
							}
							juanshuSB.append(_quantityString);
						} else {
							if (byteLength(juanshuSB.toString()) + byteLength(_quantityString) > columnWidth + 2) {
								break;
							}
							juanshuSB.append(_quantityString);
						}
					}
					goodsSB.append(juanshuSB.toString());
					appendFill(columnSpan  - byteLength(juanshuSB.toString()), false, goodsSB);
					//金额
					StringBuffer smallSB = new StringBuffer();//金额sb
					for (; index4 < amountStr.length(); index4++) {
						String _amountString = amountStr.substring(index4, index4 + 1);
						if (AppConfig.printSize == 0) {
							if (byteLength(smallSB.toString()) + byteLength(_amountString) > columnWidth * 2 - 1) {
								break;
							}
							smallSB.append(_amountString);
						} else {
							if (byteLength(smallSB.toString()) + byteLength(_amountString) > columnWidth + 2) {
								break;
							}
							smallSB.append(_amountString);
						}
					}
					goodsSB.append(smallSB.toString());
					appendFill(columnSpan  - byteLength(smallSB.toString()), false, goodsSB);//截掉没打印完的，剩下的尾部补空格
					appendNewline(goodsSB);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
