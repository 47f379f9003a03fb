/*
 * Configures and renders a year field for a BX06 program area. The selected mode decides three
 * things: which glyph table apply encodes into the program data file, which sample string sizes
 * the unit, and what preview draws for the current calendar year. apply writes the mode byte, data
 * offset and data length into the CommonUnit and then appends the encoded glyphs to the data file.
 * YearBxUnitMode maps between its constants and the mode byte stored in the unit.
 */
package milato.bx06.area.unit;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Calendar;

import milato.bx06.Bx6GScreenProfile;
import milato.bx06.file.ProgramDataBxFile;
import milato.bx06.message.area.unit.CommonUnit;
import milato.bx06.message.common.UnitType;
import milato.bx06.utils.WordBinary;

/**
 * 年BX单元.
 */
public class YearBxUnit extends CommonBxUnit {
	/**
	 * Read by apply, calculateUnitWidth and preview; the three-argument constructor sets it to Y4.
	 */
	private YearBxUnitMode mode;

	/**
	 * 构建一个年类型的BX单元.
	 * 
	 * 
	 * @param x
	 *            单元X轴位置,相对节目区域内部位置.
	 * @param y
	 *            单元Y轴位置,相对节目区域内部位置.
	 * @param profile
	 *            屏信息.
	 */
	public YearBxUnit(int x, int y, Bx6GScreenProfile profile) {
		super(x, y, profile);
		this.mode = YearBxUnitMode.Y4;
	}

	/**
	 * 构建一个年类型的BX单元,并指定其年模式.
	 * 
	 * @param x
	 *            单元X轴位置,相对节目区域内部位置.
	 * @param y
	 *            单元Y轴位置,相对节目区域内部位置.
	 * @param profile
	 *            屏信息.
	 * @param mode
	 *            年模式.
	 */
	public YearBxUnit(int x, int y, Bx6GScreenProfile profile,
			YearBxUnitMode mode) {
		super(x, y, profile);
		this.mode = mode;
	}

	/**
	 * 获取年模式对象.
	 * 
	 * @return 年模式对象.
	 */
	public YearBxUnitMode getMode() {
		return mode;
	}

	/**
	 * 设置年单元显示模式.
	 * 
	 * @param mode
	 *            单元显示模式.
	 */
	public void setMode(YearBxUnitMode mode) {
		this.mode = mode;
	}

	@Override
	protected UnitType getUnitType() {
		return UnitType.YEAR;
	}

	@Override
	protected void apply(CommonUnit unit, ProgramDataBxFile dataFile) {
		String[] rawData = null;
		// Y4 falls to the default branch and gets the ten-digit table; Y2 uses an identical digit
		// table but writes a different mode byte.
		switch (mode) {
		case Y2:
			rawData = mode1();
			break;
		case CHINESE_ERA:
			rawData = mode2();
			break;
		case CHINESE_ZODIAC:
			rawData = mode3();
			break;
		default:
			rawData = mode0();
			break;
		}

		byte[] data = WordBinary.encode(rawData, this.getFont(),
				this.getScreenProfile().isReverseFontData()).getFull();

		unit.setUnitMode(mode.value);
		// The offset is taken before dataFile.add, so it marks where this unit's glyph block
		// begins rather than where it ends.
		unit.setDataOffset(dataFile.getCurrentOffset());
		unit.setDataLen(data.length);
		dataFile.add(data);
	}

	@Override
	public int calculateUnitWidth(Graphics2D g2d) {
		// Measured with whatever font g2d currently holds, not the unit's own font, so the caller
		// must set that font first for the width to match preview.
		switch (mode) {
		case Y2:
			return g2d.getFontMetrics().stringWidth("00");
		case CHINESE_ERA:
			return g2d.getFontMetrics().stringWidth("甲子");
		case CHINESE_ZODIAC:
			return g2d.getFontMetrics().stringWidth("鼠");
		default:
			return g2d.getFontMetrics().stringWidth("0000");
		}
	}

	@Override
	public void preview(Graphics2D g2d, int areaX, int areaY) {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);

		String str = "";
		switch (mode) {
		case Y2:
			// Subtracting 2000 gives the short form, e.g. 2024 becomes "24".
			str = year - 2000 + "";
			break;
		case CHINESE_ERA:
			// Fixed sample text; preview does not compute the actual stem-branch pair for the
			// year.
			str = "甲子";
			break;
		case CHINESE_ZODIAC:
			// The table starts at the rat with 1972 as a rat year: for 2024, (2024 - 1972) % 12 =
			// 4 selects 龙.
			str = mode3()[(year - 1972) % 12];
			break;
		default:
			str = year + "";
			break;
		}

		// 显示时间信息.
		//
		// Bx06 y轴坐标是文字基线,需要用fm.getAscent()来计算实例绘图坐标.
		g2d.setFont(this.getFont());
		FontMetrics fm = g2d.getFontMetrics();
		g2d.setColor(this.getUnitColor());
		g2d.drawString(str, areaX + this.getUnitX(),
				areaY + this.getUnitY() + fm.getAscent());
	}

	private String[] mode0() {
		return new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	}

	private String[] mode1() {
		return new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	}

	/**
	 * Ten stems followed by twelve branches, twenty-two glyphs in all.
	 */
	private String[] mode2() {
		return new String[] { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸",
				"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	}

	private String[] mode3() {
		return new String[] { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡",
				"狗", "猪" };
	}

	/**
	 * BX06年显示模式枚举.
	 */
	public static enum YearBxUnitMode {
		Y4((byte) 0x00, "四位西元年"),
		Y2((byte) 0x01, "两位西元年"),
		CHINESE_ERA((byte) 0x02, "天干地支"),
		CHINESE_ZODIAC((byte) 0x03, "十二生肖");

		/**
		 * Byte that apply stores as the unit mode and typeof maps back to a constant.
		 */
		final byte value;
		private final String desc;

		YearBxUnitMode(byte value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		@Override
		public String toString() {
			return desc;
		}

		/**
		 * 解析字节数据,返回年模式.
		 * 
		 * @param code
		 *            字节数据.
		 * @return BX06年模式枚举.
		 */
		public static YearBxUnitMode typeof(byte code) {
			// Codes other than 0x01 to 0x03, including 0x00, resolve to Y4.
			switch (code) {
			case 0x01:
				return Y2;
			case 0x02:
				return CHINESE_ERA;
			case 0x03:
				return CHINESE_ZODIAC;
			default:
				return Y4;
			}
		}
	}
}
