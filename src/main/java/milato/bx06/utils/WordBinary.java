/*
 * Renders text into one-bit bitmaps with AWT, packs them into byte arrays, and joins a list of
 * bitmaps into one indexed blob that can be split back apart. create draws one string on a black
 * image, samples the blue channel and packs eight pixels per byte, row by row. encode(String[],
 * ...) runs create for each word and puts the blob into a FontData body. decode reads the count
 * and offsets written by encode(List). The print methods dump a bitmap to standard output.
 */
package milato.bx06.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import milato.bx06.message.file.FontData;

import uia.utils.ByteUtils;

public class WordBinary {
	
	/**
	 * A bitmap where width is bytes per row, pixelWidth is the rendered text width in pixels, and
	 * height is the row count. Its serialized form is width, pixelWidth and height as one byte
	 * each, then data.
	 */
	public static class WordInfo{
		
		public final int width;
		public final int pixelWidth;
		public final int height;
		public final byte[] data;
		
		/**
		 * Needs at least three bytes, because the first three are the header fields.
		 */
		public WordInfo(byte[] full) {
			this.width = full[0];
			this.pixelWidth = full[1];
			this.height = full[2];
			
			this.data=new byte[full.length-3];
			System.arraycopy(full, 3, data, 0, data.length);
		}
		
		public WordInfo(int width,int height,int pixelWidth,byte[] data) {
			this.width=width;
			this.height=height;
			this.pixelWidth=pixelWidth;
			this.data=data;
		}
		
		public byte[] full() {
			byte[] result=new byte[data.length+3];
			result[0]=(byte)width;
			result[1]=(byte)pixelWidth;
			result[2]=(byte)height;
			
			System.arraycopy(data, 0, result, 3, data.length);
			
			return result;
		}
		
		/**
		 * Inverts every pixel bit in place, so calling it twice restores the original.
		 */
		public void reverse() {
			for(int i=0;i<data.length;i++) {
				data[i] = (byte)(0xFF ^ data[i]);
			}
		}
	}
	
	public static WordInfo create(String text,Font font,boolean reverse) {
		
		// Used only to get font metrics before the real image size is known.
		BufferedImage preview=new BufferedImage(100,font.getSize(),BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g=preview.createGraphics();
		g.setFont(font);
		FontMetrics fm=g.getFontMetrics();
		// Blank text is measured as "." so the bitmap still gets a nonzero width.
		int width=fm.stringWidth((text==null||text.isEmpty()||text.trim().isEmpty())?".":text);
		int height=fm.getHeight();
		
		// Keeps the unrounded width; for example, 13 pixels is rounded to 16, giving two bytes per
		// row.
		int pixelWidth=width;
		// round the width up to whole bytes
		width=8*(int)Math.ceil(((double)width)/8);
		
		BufferedImage contentImage=new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
		
		g=contentImage.createGraphics();
		g.setFont(font);
		g.setColor(Color.black);
		// The black background means only glyph pixels carry blue.
		g.fillRect(0, 0, width, height);
		g.setColor(Color.blue);
		fm=g.getFontMetrics();
		// Drawing at the ascent puts the tops of the glyphs on row 0.
		g.drawString(text, 0, fm.getAscent());
		
		// pack 8 horizontal pixels per byte, set bit where the blue channel is lit
		byte[] data=new byte[width*height/8];
		int idx=0;
		for(int y=0;y<height;y++) {
			for(int x=0;x<width;x++) {
				for(int i=0;i<8;i++) {
					data[idx] <<= 1;
					
					// x steps by 8 and width is a multiple of 8, so x+i stays inside the image.
					int rgb=contentImage.getRGB(x+i, y);
					
					// The low byte of an ARGB int is blue, so antialiased pixels above 80 count as
					// set.
					if( (0xFF&rgb) > 80 ) {
						data[idx] |= 0x01;
					}
				}
				// Together with the loop's x++, this moves x one whole byte (8 pixels) ahead.
				x+=7;
				idx++;
			}
		}
		
		WordInfo wi=new WordInfo(width/8, height, pixelWidth, data);
		
		if (reverse) {
			wi.reverse();
		}
		
		return wi;
	}
	
	/**
	 * Every word uses the same font and flag, and the array order becomes the index order.
	 */
	public static FontData encode(String[] words,Font font,boolean reverse) {
		ArrayList<WordInfo> data=new ArrayList<WordInfo>();
		for(String word:words) {
			data.add(create(word, font, reverse));
		}
		byte[] full=encode(data);
		
		FontData fd=new FontData();
		fd.setBody(full);
		return fd;
	}
	
	// layout: 2-byte little-endian count, then a 4-byte little-endian body offset per word, then the bodies
	public static byte[] encode(List<WordInfo> wis) {
		byte[] header=new byte[2+4*wis.size()];
		header[0] = (byte)(wis.size() & 0x00FF);
		header[1] = (byte)(wis.size()>>8 & 0x00FF);
		
		byte[] body=new byte[0];
		
		// Offsets count from the start of the body, so the first word is at 0 and the next starts
		// at the length of the first full().
		int offset=0;
		for(int i=0;i<wis.size();i++) {
			WordInfo wi=wis.get(i);
			
			header[2+4*i] = (byte)(((0x000000FF)&offset)<<0);
			header[2+4*i+1] = (byte)(((0x0000FF00)&offset)>>8);
			header[2+4*i+2] = (byte)(((0x00FF0000)&offset)>>16);
			header[2+4*i+3] = (byte)(((0xFF000000)&offset)>>24);
			
			byte[] part=wi.full();
			byte[] temp=new byte[body.length+part.length];
			System.arraycopy(body, 0, temp, 0, body.length);
			System.arraycopy(part, 0, temp, body.length, part.length);
			body=temp;
			offset+=part.length;
		}
		
		byte[] full=new byte[header.length+body.length];
		System.arraycopy(header, 0, full, 0, header.length);
		System.arraycopy(body, 0, full, header.length, body.length);
		
		return full;
	}
	
	public static List<WordInfo> decode(byte[] data){
		
		ArrayList<WordInfo> fonts = new ArrayList<WordInfo>();
		
		int countPos=0;
		
		int count=toInt(ByteUtils.copy(data, countPos, 2));
		
		// The body starts right after the 2-byte count and the offset table.
		int bodyPos=countPos+2+count*4;
		
		int startOffset=toInt(ByteUtils.copy(data, countPos+2, 4));
		
		// Each entry's length is the next offset minus its own, and the last entry runs to the end
		// of data.
		for(int i=0;i<count-1;i++) {
			int endOffset=toInt(ByteUtils.copy(data, countPos+2+4*(i+1), 4));
			fonts.add(new WordInfo(ByteUtils.copy(data, bodyPos+startOffset, endOffset-startOffset)));
			startOffset=endOffset;
		}
		fonts.add(new WordInfo(ByteUtils.copy(data, bodyPos+startOffset, data.length-bodyPos-startOffset)));

		return fonts;
	}
	
	public static void print(WordInfo wi) {
		print(wi, false);
	}
	
	/**
	 * Reversing changes wi.data itself, so the bitmap stays inverted after printing.
	 */
	public static void print(WordInfo wi,boolean reverse) {
		if( reverse ) {
			wi.reverse();
		}
		
		for(int h=0;h<wi.height;h++) {
			for(int w=0;w<wi.width;w++) {
				byte v=wi.data[h*wi.width+w];
				// The most significant bit comes first, matching the leftmost pixel packed by
				// create.
				print (v & 0x80);
				print (v & 0x40);
				print (v & 0x20);
				print (v & 0x10);
				print (v & 0x08);
				print (v & 0x04);
				print (v & 0x02);
				print (v & 0x01);
			}
			System.out.println();
		}
	}
	
	/**
	 * Here width is bytes per row, the same as WordInfo.width.
	 */
	public static void print(int width,int height,byte[] data) {	
		for(int h=0;h<height;h++) {
			for(int w=0;w<width;w++) {
				byte v=data[h*width+w];
				print (v & 0x80);
				print (v & 0x40);
				print (v & 0x20);
				print (v & 0x10);
				print (v & 0x08);
				print (v & 0x04);
				print (v & 0x02);
				print (v & 0x01);
			}
			System.out.println();
		}
	}
	
	private static void print(int code) {
		// Clear bits print "O" and set bits print a space.
		System.out.print(code==0?"O":" ");
	}
	
	// little-endian bytes to int
	private static int toInt(byte[] value) {
		// BigInteger reads big-endian, so the bytes are reversed first; for example, 0x02 0x01
		// gives 0x0102, which is 258.
		return (new BigInteger(ByteUtils.reverse(value))).intValue();
	}
}
