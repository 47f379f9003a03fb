/*
 * Drives a Wi-Fi module over UDP. It sends plain-text AT commands and uploads a firmware image in
 * numbered packages. start opens a DatagramClient and registers a callin that passes every
 * incoming datagram to the single proxy field. Each request method installs a new proxy just
 * before sending, so only the most recent request sees replies; that proxy turns the raw reply
 * into a Bx6GResponseCmd and hands it to the caller's handler on a new thread. The upload splits
 * fileDatas into packageLen-sized payloads behind a 13-byte header from buildHeader.
 * sendUpdateWiFiDatas sends these one at a time through sendData, which blocks polling the static
 * replyResult, and uses the package index in the reply to resend or jump. start must run before
 * any request, because it creates the client that every send and every error log uses.
 */
package milato.bx06;

import java.math.BigInteger;
import java.net.SocketException;
import java.util.TreeMap;

import milato.bx06.message.Bx06Message;
import milato.bx06.message.global.ACK;
import milato.bx06.message.global.NACK;
import milato.bx06.message.wifi.CheckFirmware;
import milato.bx06.message.wifi.CheckWiFiParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uia.comm.DatagramClient;
import uia.comm.DatagramDataController;
import uia.comm.MessageCallIn;
import uia.comm.protocol.Protocol;
import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;

/**
 * 指令/查询 消息工厂
 *
 */
@SuppressWarnings("rawtypes")
public final class Bx6GWiFiMessageFactoryEx {
    private static final Logger logger = LoggerFactory
            .getLogger(Bx6GWiFiMessageFactoryEx.class);

    private static final String WIFI_VERSION = "checkWiFiVersion";
    
    private static final String WIFI_UPDATE = "beginUpdateWiFi";
    private static final String CHECK_PARAM = "checkParam";
    private static final String STA_DHCP = "staDHCP";
    private static final String STA_STATIC = "staStatic";
    private static final String SET_BARCODE = "setBarcode";
    private static final String RESTORE_WIFI = "restoreWiFi";
    private static final String CHECK_UPGRADE = "checkUpdate";

    /**
     * Local address handed to client.connect in start; the constructor does not check it.
     */
    private String localAddress;
    /**
     * Firmware image held by reference, not copied, so changes the caller makes before or during
     * an upload change what is sent. Its length goes into the AT+UPGRADE command, and its bytes
     * are cut into packageLen-sized payloads plus one shorter tail.
     */
    private byte[] fileDatas;
    /**
     * Payload bytes per full package, always positive after the constructor. Together with
     * fileDatas.length it fixes sendCount (full packages) and sendEndSize (tail bytes).
     */
    private int packageLen;
    /**
     * Bytes placed before the payload in every package. buildHeader sets it back to 13 on each
     * call, so the datas arrays sized with it always match the header it returns.
     */
    private int headerLen;

    /**
     * Created in start; null until then, and every request method sends through it.
     */
    private DatagramClient client;
   
    private TreeMap<String, ResponseWiFiHandler<?>> handlers;

    /**
     * Callback for the request in flight, replaced by each request method and by sendData. The
     * callin in start passes every received datagram to whichever instance is here at that moment.
     */
    private ResponseWiFiHandlerProxy proxy;

    /**
     * A packageLen of zero or below falls back to 1024, so for example -5 gives 1024-byte
     * packages; any positive value is kept as given.
     */
    public Bx6GWiFiMessageFactoryEx(String localAddress, byte[] fileDatas, int packageLen) {
    	this.localAddress = localAddress;
    	this.fileDatas = fileDatas;
    	this.packageLen = packageLen <= 0 ? 1024 : packageLen;
    	this.headerLen = 13;
    	
        handlers = new TreeMap<String, ResponseWiFiHandler<?>>();
    }

    // 13-byte package header: last flag, length, offset, reserved, sequence
    public byte[] buildHeader(boolean isLastPackage,int len, int offset, int packageSeq) {
    	
    	// Reset before sizing the array so headerLen and the returned length agree even if the
    	// field was changed elsewhere.
    	headerLen  = 13;
    	byte[] headers = new byte[headerLen];
    	
    	// Byte 0 is the last-package flag: 0x01 only for the package that ends the image.
    	headers[0] = (byte) (isLastPackage ? 0x01: 0x00);
    	
    	// Splits len into four little-endian bytes, lowest first, so that two of them can be
    	// chosen for the two-byte length field below.
    	byte[] lenBytes = new byte[]{(byte) len, (byte) (len >>> 8), (byte) (len >>> 16), (byte) (len >>> 24)};
    	// Only two header bytes hold the length. When the low two bytes are both zero, the upper
    	// two are used instead. Example: len 1024 gives {00,04,00,00}; byte 1 is nonzero, so the
    	// header gets 00 04. len 65536 gives {00,00,01,00}, so the header gets 01 00.
    	if(lenBytes[0] == 0x00 && lenBytes[1] == 0x00){
    		headers[1] = lenBytes[2];
    		headers[2] = lenBytes[3];    		
    	} else {
    		headers[1] = lenBytes[0];
    		headers[2] = lenBytes[1];            	
    	}
    	
    	// The offset keeps all four bytes, little-endian. Example: offset 2048 is written as 00 08
    	// 00 00 in header bytes 3 to 6.
    	byte[] offsetBytes = new byte[]{(byte) offset, (byte) (offset >>> 8), (byte) (offset >>> 16), (byte) (offset >>> 24)};
    	headers[3] = offsetBytes[0];
    	headers[4] = offsetBytes[1];
    	headers[5] = offsetBytes[2];
    	headers[6] = offsetBytes[3];

    	// Bytes 7 to 10 are always zero.
    	headers[7] = (byte) 0x00;
    	headers[8] = (byte) 0x00;
    	headers[9] = (byte) 0x00;
    	headers[10] = (byte) 0x00;

    	// The package sequence uses the same two-byte rule as the length. Example: seq 2 gives 02
    	// 00, and seq 65536 gives 01 00.
    	byte[] seqBytes = new byte[]{(byte) packageSeq, (byte) (packageSeq >>> 8), (byte) (packageSeq >>> 16), (byte) (packageSeq >>> 24)};
    	if(seqBytes[0] == 0x00 && seqBytes[1] == 0x00){
    		headers[11] = seqBytes[2];
    		headers[12] = seqBytes[3];    		
    	} else {
    		headers[11] = seqBytes[0];
    		headers[12] = seqBytes[1];            	
    	}           

        return headers;
    }

    /**
     * Announces the upload size to the module. The result reaches handler later from the receive
     * thread through the proxy, not as a return value.
     */
    public void checkUpdateWiFi(ResponseWiFiHandler<Bx6GResponseCmd<ACK>> handler) {
        try {
        	// The size is sent as decimal text; a 2500-byte image sends "AT+UPGRADE=2500", encoded
        	// with the platform default charset.
        	String sendMeg = "AT+UPGRADE="+this.fileDatas.length;
        	byte[] startUpdate = sendMeg.getBytes();        	

        	// Installed before send so that a reply arriving right after the datagram leaves is
        	// already routed to this handler.
        	this.proxy = new ResponseWiFiHandlerProxy() {
				@Override
                public void run(byte[] data) {									
	                	String str = new String(data);
	                	System.out.println(str);
		    			byte[] result = new byte[0];					
		    			Bx6GResponseCmd<ACK> resp = null;
		    			Bx06Message m = new Bx06Message();
						// Exact match: any other text, including "OK" followed by whitespace,
						// takes the ERROR branch.
						if(str.equals("OK")){
							result = new byte[7];
							ACK t= null;
	    			   		try {
	    			   			// The ACK is decoded from seven zero bytes rather than from the
	    			   			// reply; the reply text only picks the branch.
	    			   			t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
	    			   		} catch (BlockCodecException e) {
	    			   			e.printStackTrace();
	    			   		}
			   				resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				
						} else {		    							
							// The NACK is decoded from seven bytes whose first five are 0x01 and
							// last two are zero; the same bytes are used in every NACK path of
							// this class.
							byte[] bs = new byte[7];
							bs[0] = 0x01;
							bs[1] = 0x01;
							bs[2] = 0x01;
							bs[3] = 0x01;
							bs[4] = 0x01;
							result = bs;
							
							NACK nt= null;
						   	try {
						   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", result);
	    			   		} catch (BlockCodecException e) {
	    			   			e.printStackTrace();
	    			   		}	
						   	resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"ERROR");
						}		

				   		final Bx6GResponseCmd<ACK> respack = resp;

	            	// The handler runs on its own thread, so a slow handler does not hold up the
	            	// callin that delivered the datagram.
	            	new Thread(new Runnable() {
	                    @Override
	                    public void run() {
				   			handler.run(respack);
	                    }
	                }).start();
                }
            };
			this.client.send(startUpdate);

        } catch (Exception ex) {
            // Needs client, so start must have run. The empty array passed to proxy.run never
            // equals "OK", so the caller still receives an ERROR response.
            logger.error("{}> send failed", client.getName(), ex);
            proxy.run(new byte[0]);
        }
    }
    
    /**
     * Sends every package at a fixed pace and does not wait for replies. Each package installs a
     * proxy that reports every reply it gets, so handler can be called once per reply rather than
     * once per upload.
     */
    @SuppressWarnings("all")
	public void sendUpdateWiFiDatas_ok(ResponseWiFiHandler<Bx6GResponseCmd<ACK>> handler) {
        try {
			System.out.println("SendData: "+ByteUtils.toHexString(this.fileDatas));
			
        	// Example: a 2500-byte image with packageLen 1024 gives sendCount 2 and sendEndSize
        	// 452, that is two full packages plus a 452-byte tail.
        	int sendCount = this.fileDatas.length/this.packageLen;
        	int sendEndSize = this.fileDatas.length % this.packageLen;
        	
        	byte[] sendDatas  = new byte[this.packageLen];
        	
        	for(int i =0; i < sendCount; i++){
        		int sendIndex = 0;
        		
        		// Each pass overwrites the whole buffer, so no bytes from an earlier package
        		// remain in it.
        		System.arraycopy(this.fileDatas, this.packageLen*i,sendDatas,0, this.packageLen);
        		
        		byte[] datas = new byte[sendDatas.length + this.headerLen];
        		// The last flag is set on a full package only when there is no tail and it is the
        		// final one. For i == 0 the offset i*packageLen is already 0, so both arms give
        		// the same value.
        		byte[] headers = buildHeader(sendEndSize == 0 ? (i == sendCount-1 ): false, sendDatas.length, i == 0? 0:i*this.packageLen, i);
        		for(int h = 0; h< headers.length;h++){
        			datas[h] = headers[h];        			
        		}
        		for(int d = 0; d< sendDatas.length; d++){
        			datas[this.headerLen + d] = sendDatas[d];               				
        		}
        		// A fresh buffer is taken for the next pass; the datas array just built keeps its
        		// own copy of the bytes.
        		sendDatas  = new byte[this.packageLen];
				
                // Replies are routed to the proxy of the newest package, so a reply to package 0
                // that arrives after package 1 was sent is handled by package 1's proxy.
                this.proxy = new ResponseWiFiHandlerProxy() {
    				@Override
                    public void run(byte[] data) {	                	
        	                String str = new String(data);
        	                System.out.println(ByteUtils.toHexString(data));
        	                
        	                if(data.length > 7){
			                    byte[] nextOffset = new byte[4];
			                    for(int i = 3; i< 7; i++){
			                        nextOffset[i-3] = data[i];
			                    }
			                    
			                    byte[] nextReq = new byte[2];
			                    for(int i = 7; i< 3; i++){
			                    	nextReq[i-7] = data[i];
			                    }
        	                }
        	                
        	    			byte[] result = new byte[0];					
        	    			Bx6GResponseCmd<ACK> resp = null;
        					// contains, not equals: any reply whose text includes "OK" counts as
        					// success here.
        					if(str.contains("OK")){
        						result = new byte[7];
        						Bx06Message m = new Bx06Message();
        						ACK t= null;
        		    			try {
        		    				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
        		    			} catch (BlockCodecException e) {
        		    				 e.printStackTrace();
        		    			}
        						resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				
        					} else {
        						// A non-OK reply produces a response with neither ACK nor NACK,
        						// only the status "ERROR".
        						resp = new Bx6GResponseCmd<ACK>(new Bx06Message().getHeader(),null, null,"ERROR");
        					}
        						
        					final Bx6GResponseCmd<ACK> respack = resp;
        					            	
        	            	new Thread(new Runnable() {
        	                    @Override
        	                    public void run() {
        				   			handler.run(respack);
        	                    }
        	                }).start();
                    }
                };
        		this.client.send(datas);
                
        		// The only pacing between full packages is this fixed 500 ms pause; a missing
        		// reply does not stop the loop.
        		Thread.sleep(500);  
        	}		
    		
    		if(sendEndSize > 0){
    			sendDatas  = new byte[this.fileDatas.length -(this.packageLen * sendCount)];
    			System.arraycopy(this.fileDatas, this.packageLen * sendCount, sendDatas,0, sendDatas.length);
    			
        		byte[] datas = new byte[sendDatas.length + this.headerLen];
        		// The tail offset is the image length minus the tail length, which equals
        		// sendCount*packageLen. Its sequence is sendCount; with 2500 bytes that is offset
        		// 2048 and seq 2.
        		byte[] headers = buildHeader(true, sendDatas.length, this.fileDatas.length-sendDatas.length, sendCount);
        		for(int h = 0; h< headers.length;h++){
        			datas[h] = headers[h];        			
        		}
        		for(int d = 0; d< sendDatas.length; d++){
        			datas[this.headerLen + d] = sendDatas[d];               				
        		}
				
                this.proxy = new ResponseWiFiHandlerProxy() {
    				@Override
                    public void run(byte[] data) {	                	
        	                String str = new String(data);
        	                System.out.println(ByteUtils.toHexString(data));
        	                
        	                if(data.length > 7){
			                    byte[] nextOffset = new byte[4];
			                    for(int i = 3; i< 7; i++){
			                        nextOffset[i-3] = data[i];
			                    }
		                    
			                    byte[] nextReq = new byte[2];
			                    for(int i = 7; i< 3; i++){
			                    	nextReq[i-7] = data[i];
			                    }
        	                }
        	                
        	    			byte[] result = new byte[0];					
        	    			Bx6GResponseCmd<ACK> resp = null;
        					if(str.contains("OK")){
        						result = new byte[7];
        						Bx06Message m = new Bx06Message();
        						ACK t= null;
        		    			try {
        		    				t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
        		    			} catch (BlockCodecException e) {
        		    				 e.printStackTrace();
        		    			}
        						resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				
        					} else {
        						resp = new Bx6GResponseCmd<ACK>(new Bx06Message().getHeader(),null, null,"ERROR");
        					}
        						
        					final Bx6GResponseCmd<ACK> respack = resp;
        					            	
        	            	new Thread(new Runnable() {
        	                    @Override
        	                    public void run() {
        				   			handler.run(respack);
        	                    }
        	                }).start();
                    }
                };	    			
        		this.client.send(datas);				
	    		// The method returns after this pause. Replies that come later still reach the
	    		// tail's proxy and can still call handler.
	    		Thread.sleep(1500);    			
    		}
          
        } catch (Exception ex) {
            logger.error("{}> send failed", client.getName(), ex);
            // On failure the current proxy is called with an empty array. Its text contains no
            // "OK", so handler receives an ERROR response.
            proxy.run(new byte[0]);
        }
    }

    /**
     * Sends packages one by one through sendData, which blocks, with retries and index jumps. It
     * reports a single OK or NOT OK to handler on a new thread.
     */
    public void sendUpdateWiFiDatasold(ResponseWiFiHandler<Bx6GResponseCmd<ACK>> handler) {
        try {
			
        	Boolean res = false;	
        	byte[] resBytes = new byte[0];
        	Boolean sendBreak = false;
        	
        	// Example: 3000 bytes with packageLen 1024 gives sendCount 2 and sendEndSize 952.
        	int sendCount = this.fileDatas.length/this.packageLen;
        	int sendEndSize = this.fileDatas.length % this.packageLen;
        	
        	byte[] sendDatas  = new byte[this.packageLen];
        	
        	for(int i =0; i < sendCount; i++){
        		 // The shared reply state is cleared before each package; sendData stops waiting
        		 // as soon as replyResult is non-empty, so a leftover reply would end its wait at
        		 // once.
        		 strResult = "";
        		 replyResult = new byte[0];
        		 resBytes = new byte[0];
        		 
        		 System.out.println("wait send data index : "+i);        		 
        		// sendBreak is set only when the empty-reply retries run out; it takes effect
        		// here, at the top of the next pass.
        		if(sendBreak){
            		res = false;
        			break;
        		}        		

        		int sendIndex = 0;
        		System.arraycopy(this.fileDatas, this.packageLen*i,sendDatas,0, this.packageLen);
        		
        		byte[] datas = new byte[sendDatas.length + this.headerLen];
        		byte[] headers = buildHeader(sendEndSize == 0 ? (i == sendCount-1 ): false, sendDatas.length, i == 0? 0:i*this.packageLen, i);
        		for(int h = 0; h< headers.length;h++){
        			datas[h] = headers[h];        			
        		}
        		for(int d = 0; d< sendDatas.length; d++){
        			datas[this.headerLen + d] = sendDatas[d];               				
        		}
        		
        		// Blocks for up to 3 s and returns an empty array when nothing arrived.
        		resBytes = this.sendData(datas,i);  

        		if(resBytes.length <= 0){
        			res = false;
        			// repeatCount is checked before it is decremented, so resends happen at values
        			// 3, 2, 1 and 0: up to four resends 3 s apart, then sendBreak.
        			int repeatCount = 3;
                    while(res == false){
                		if(repeatCount < 0){
                    		res = false;
                    		sendBreak = true;
                			break;
                		}
                		repeatCount --;                        
               		 strResult = "";
               		 replyResult = new byte[0];
               		 resBytes = new byte[0];
                		Thread.sleep(3000);
                        resBytes = this.sendData(datas,i);    
                        if(resBytes.length > 0){
                        	String str = new String(resBytes);
                			String hexStr= ByteUtils.toHexString(resBytes);
                			System.out.println("HexString : "+hexStr);
                			strResult = hexStr;
                			
                			byte[] value = new byte[2];
                			value[0] = resBytes[resBytes.length-2];
                			value[1] = resBytes[resBytes.length-1];
                			// The last two reply bytes are the package index, low byte first;
                			// reversing them gives the big-endian order BigInteger expects.
                			// Example: trailing 03 00 becomes 00 03, which is index 3. A high byte
                			// of 0x80 or more makes it negative, and isPackageIndex rejects that.
                			int replyDataIndx = new BigInteger(ByteUtils.reverse(value)).intValue();
                			System.out.println("send Indx: "+sendDataIndx);
                			System.out.println("reply Index : "+replyDataIndx);
                			if(replyDataIndx != sendDataIndx){
            	        		res = false;
            	        		if(isPackageIndex(replyDataIndx, sendCount - 1)){
                					// Setting i to replyDataIndx - 1 makes the for loop's i++
                					// resend exactly the package the module asked for.
                					i = replyDataIndx - 1;
                					break;
            	        		}
                				// A reply for another index that is out of range is not acted on;
                				// the same package is sent again on the next retry.
                				continue;
                			}else 
                			if (hexStr.equals("45-52-00") || hexStr.equals("45-52-52")
                					|| hexStr.contains("45-52") ||  str.contains("ER") || str.contains("er"))
                			{
                        		res = false;
                				System.out.println("hexStr: "+hexStr);
                				System.out.println("str: "+str);
                				continue;
                			}else{
                				res = true;  
                    			System.out.println("else: "+replyResult);
                			}                        	
                        } 
                        
                        if(res){
                        	sendBreak = false;
                        	break;
                        }
                    }       			
        		} else {
        			String str = new String(resBytes);
        			String hexStr= ByteUtils.toHexString(resBytes);
        			System.out.println("HexString : "+hexStr);
        			strResult = hexStr;
        			
        			byte[] value = new byte[2];
        			value[0] = resBytes[resBytes.length-2];
        			value[1] = resBytes[resBytes.length-1];
        			int replyDataIndx = new BigInteger(ByteUtils.reverse(value)).intValue();
        			System.out.println("send Indx: "+sendDataIndx);
        			System.out.println("reply Index : "+replyDataIndx);
        			
        			// In this branch a wrong index jumps only when it is in range. Otherwise, as
        			// with an error reply, the loop moves to the next package with res false.
        			if(replyDataIndx != sendDataIndx){
            			res = false;   
            			if(isPackageIndex(replyDataIndx, sendCount - 1)){
        					i = replyDataIndx - 1;
            			}
        			}else 
        			if (hexStr.equals("45-52-00") || hexStr.equals("45-52-52")
        					|| hexStr.contains("45-52") ||  str.contains("ER") || str.contains("er"))
        			{
            			res = false;
        				System.out.println("hexStr: "+hexStr);
        				System.out.println("str: "+str);
        			}else{
            			res = true;  
            			System.out.println("else: "+replyResult);
        			}    			
        		}
        	}		
    		
    		// res holds only the outcome of the last full package handled. If the image is shorter
    		// than packageLen, sendCount is 0, the loop never runs, and this reports NOT OK
    		// without sending anything.
    		if(!res){
    			byte[] result = new byte[0];
    			byte[] nresult = new byte[0];						
    			Bx6GResponseCmd<ACK> resp = null;

    			result = new byte[7];									    			
				byte[] bs = new byte[7];
				bs[0] = 0x01;
				bs[1] = 0x01;
				bs[2] = 0x01;
				bs[3] = 0x01;
				bs[4] = 0x01;
				nresult = bs;
    			Bx06Message m = new Bx06Message();
    			ACK t= null;
    			try {
    				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
    			} catch (BlockCodecException e) {
    				 e.printStackTrace();
    			}
    		   	NACK nt= null;
    		   	try {
    		   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", nresult);
    			   		} catch (BlockCodecException e) {
    			   			e.printStackTrace();
    			   		}	
    		   	// Failure responses carry the NACK and the status "NOT OK"; the decoded ACK is not
    		   	// put in the response.
    		   	resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"NOT OK");					

    			final Bx6GResponseCmd<ACK> respack = resp;					            	
            	new Thread(new Runnable() {
                    @Override
                    public void run() {
			   			handler.run(respack);
                    }
                }).start();
            	return;
    		} 	
    		
			Thread.sleep(100);
    		
    		// The tail gets one send here, then the retry loop below.
    		if(sendEndSize > 0){
        		 strResult = "";
        		 replyResult = new byte[0];
        		 resBytes = new byte[0];    			
    			sendDatas  = new byte[this.fileDatas.length -(this.packageLen * sendCount)];
    			System.arraycopy(this.fileDatas, this.packageLen * sendCount, sendDatas,0, sendDatas.length);
    			
        		byte[] datas = new byte[sendDatas.length + this.headerLen];
        		byte[] headers = buildHeader(true, sendDatas.length, this.fileDatas.length-sendDatas.length, sendCount);
        		for(int h = 0; h< headers.length;h++){
        			datas[h] = headers[h];        			
        		}
        		for(int d = 0; d< sendDatas.length; d++){
        			datas[this.headerLen + d] = sendDatas[d];               				
        		}
        		res = false;
        		resBytes = this.sendData(datas,sendCount);
        		if(resBytes.length > 0){
                	String str = new String(resBytes);
        			String hexStr= ByteUtils.toHexString(resBytes);
        			System.out.println("HexString : "+hexStr);
        			strResult = hexStr;
        			
        			byte[] value = new byte[2];
        			value[0] = resBytes[resBytes.length-2];
        			value[1] = resBytes[resBytes.length-1];
        			int replyDataIndx = new BigInteger(ByteUtils.reverse(value)).intValue();
        			System.out.println("send Indx: "+sendDataIndx);
        			System.out.println("reply Index : "+replyDataIndx);
        			// The tail counts as accepted either on a matching index or on any reply that
        			// shows none of the error patterns.
        			if(replyDataIndx == sendDataIndx){
        				res = true;
            			System.out.println("replyDataIndx == sendDataIndx"+replyResult);
        			}else if (hexStr.equals("45-52-00") || hexStr.equals("45-52-52")
        					|| hexStr.contains("45-52") ||  str.contains("ER") || str.contains("er"))
        			{
            			res = false;   
        				System.out.println("hexStr: "+hexStr);
        				System.out.println("str: "+str);
        			} else{
            			res = true;  
    	        		System.out.println("else: "+replyResult);
        			}   				
        		}

        		// repeatCount is checked after each attempt, so with the values 3, 2, 1, 0 and -1
        		// the tail is resent up to five times, 3 s apart.
        		int repeatCount = 3;
                while(res == false){
                	strResult = "";
           		 	replyResult = new byte[0];
           		 	resBytes = new byte[0];    				
            		Thread.sleep(3000);
                    resBytes = this.sendData(datas,sendCount);    
                    if(resBytes.length > 0){
                    	String str = new String(resBytes);
            			String hexStr= ByteUtils.toHexString(resBytes);
            			System.out.println("HexString : "+hexStr);
            			strResult = hexStr;
            			
            			byte[] value = new byte[2];
            			value[0] = resBytes[resBytes.length-2];
            			value[1] = resBytes[resBytes.length-1];
            			int replyDataIndx = new BigInteger(ByteUtils.reverse(value)).intValue();
            			System.out.println("send Indx: "+sendDataIndx);
            			System.out.println("reply Index : "+replyDataIndx);
            			if(replyDataIndx == sendDataIndx){
            				res = true;
                			System.out.println("replyDataIndx == sendDataIndx"+replyResult);
            			}else if (hexStr.equals("45-52-00") || hexStr.equals("45-52-52")
            					|| hexStr.contains("45-52") ||  str.contains("ER") || str.contains("er"))
            			{
                			res = false;   
            				System.out.println("hexStr: "+hexStr);
            				System.out.println("str: "+str);
            			} else{
                			res = true;  
        	                System.out.println("else: "+replyResult);
            			}                	
                    } 
                    
                    if(res){
                    	break;
                    }
            		if(repeatCount < 0){
                		res = false;
            			break;
            		}
            		repeatCount --;                      
                } 
                
				Thread.sleep(100);                
        		// strResult is reset only by assigning the literal "", so this reference
        		// comparison works as an is-not-empty check. The pass also runs when res is
        		// already true if the latest reply has the error pattern but a matching index,
        		// because the index check comes first above.
        		if(strResult != ""){
        			if(strResult.equals("45-52-00") || strResult.equals("45-52-52")
        					|| strResult.equals("45-52-10") || strResult.contains("45-52"))
        			{
        				res = false;   
                		repeatCount = 3;
                        while(res == false){
                   		 replyResult = new byte[0];
                   		 resBytes = new byte[0];
                    		Thread.sleep(3000);
                            resBytes = this.sendData(datas,sendCount);    
                            if(resBytes.length > 0){
                            	String str = new String(resBytes);
                    			String hexStr= ByteUtils.toHexString(resBytes);
                    			System.out.println("HexString : "+hexStr);
                    			strResult = hexStr;
                    			
                    			byte[] value = new byte[2];
                    			value[0] = resBytes[resBytes.length-2];
                    			value[1] = resBytes[resBytes.length-1];
                    			int replyDataIndx = new BigInteger(ByteUtils.reverse(value)).intValue();
                    			System.out.println("send Indx: "+sendDataIndx);
                    			System.out.println("reply Index : "+replyDataIndx);
                    			if(replyDataIndx == sendDataIndx){
                    				res = true;
                        			System.out.println("replyDataIndx == sendDataIndx"+replyResult);
                    			}else if (hexStr.equals("45-52-00") || hexStr.equals("45-52-52")
                    					|| hexStr.contains("45-52") ||  str.contains("ER") || str.contains("er"))
                    			{
                        			res = false;   
                    				System.out.println("hexStr: "+hexStr);
                    				System.out.println("str: "+str);
                    			} else{
                        			res = true;  
                	                System.out.println("else: "+replyResult);
                    			}                	
                            } 
                            
                            if(res){
                            	break;
                            }
                    		if(repeatCount < 0){
                        		res = false;
                    			break;
                    		}
                    		repeatCount --;                            
                        }       				
        			}
        		}       		             
    		}
    		
			// The outcome of the tail, when there is one, decides the final status. Otherwise res
			// keeps the value from the full-package loop.
			if(res){
				byte[] result = new byte[0];					
				Bx6GResponseCmd<ACK> resp = null;

				result = new byte[7];
				Bx06Message m = new Bx06Message();
				ACK t= null;
				try {
					 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
				} catch (BlockCodecException e) {
					 e.printStackTrace();
				}
				resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				

				final Bx6GResponseCmd<ACK> respack = resp;
				            	
	        	new Thread(new Runnable() {
	                @Override
	                public void run() {
			   			handler.run(respack);
	                }
	            }).start();
	        	return;
			}else {
				byte[] result = new byte[0];
				byte[] nresult = new byte[0];						
				Bx6GResponseCmd<ACK> resp = null;

				result = new byte[7];									    			
				byte[] bs = new byte[7];
				bs[0] = 0x01;
				bs[1] = 0x01;
				bs[2] = 0x01;
				bs[3] = 0x01;
				bs[4] = 0x01;
				nresult = bs;
				Bx06Message m = new Bx06Message();
				ACK t= null;
				try {
					 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
				} catch (BlockCodecException e) {
					 e.printStackTrace();
				}
			   	NACK nt= null;
			   	try {
			   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", nresult);
				   	} catch (BlockCodecException e) {
				   		e.printStackTrace();
				   	}	
			   		resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"NOT OK");					

				final Bx6GResponseCmd<ACK> respack = resp;					            	
	        	new Thread(new Runnable() {
	                @Override
	                public void run() {
			   			handler.run(respack);
	                }
	            }).start();
	        	return;
			} 		    		
          
        } catch (Exception ex) {
            // Any exception, including one from the reply parsing above, ends the upload with a
            // NOT OK response sent to handler on a new thread.
            logger.error("{}> send failed", client.getName(), ex);
        	byte[] result = new byte[0];
        	byte[] nresult = new byte[0];						
			Bx6GResponseCmd<ACK> resp = null;

			result = new byte[7];									    			
			byte[] bs = new byte[7];
			bs[0] = 0x01;
			bs[1] = 0x01;
			bs[2] = 0x01;
			bs[3] = 0x01;
			bs[4] = 0x01;
			nresult = bs;
			Bx06Message m = new Bx06Message();
			ACK t= null;
			try {
				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
			} catch (BlockCodecException e) {
				 e.printStackTrace();
			}
		   	NACK nt= null;
		   	try {
		   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", nresult);
			   	} catch (BlockCodecException e) {
			   		e.printStackTrace();
			   	}	
		   		resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"NOT OK");					

			final Bx6GResponseCmd<ACK> respack = resp;					            	
        	new Thread(new Runnable() {
                @Override
                public void run() {
		   			handler.run(respack);
                }
            }).start();
        	return;        	
        }
    }
    
    /**
     * Sends full packages one at a time, each waiting for its reply, and follows the module's
     * requested index; then it sends the tail and reports a single OK or NOT OK to handler on a
     * new thread.
     */
    @SuppressWarnings("all")
	public void sendUpdateWiFiDatas(ResponseWiFiHandler<Bx6GResponseCmd<ACK>> handler) {
        try {
			
        	Boolean res = false;	
        	byte[] resBytes = new byte[0];
        	Boolean sendBreak = false;
        	
        	// Example: 2500 bytes with packageLen 1024 gives sendCount 2 and sendEndSize 452, so
        	// indices 0 and 1 are full packages and index 2 is the tail.
        	int sendCount = this.fileDatas.length/this.packageLen;
        	int sendEndSize = this.fileDatas.length % this.packageLen;
        	
        	byte[] sendDatas  = new byte[this.packageLen];
        	// sendIndx is the full package to send next. It moves forward on success, jumps when
        	// the module names another index, and stays the same on failure.
        	int sendIndx = 0;
        	int failCount = 0;
        	
        	// Each pass sends one package. The loop ends either when sendIndx reaches sendCount or
        	// when failures run out.
        	while(true){
       		 	// Shared reply state is cleared so that sendData waits for a new reply instead of
       		 	// returning a stale one.
       		 	strResult = "";
       		 	replyResult = new byte[0];
       		 	resBytes = new byte[0];
       		 
       		 	// Reaching sendCount counts as success. With sendCount 0, as for an image shorter
       		 	// than packageLen, this exits at once and only the tail is sent.
       		 	if(sendIndx >= sendCount)
       		 	{
       		 		res = true;
       		 		break;
       		 	} 
       		 	
        		 System.out.println("wait send data index : "+sendIndx);  

        		System.arraycopy(this.fileDatas, this.packageLen*sendIndx,sendDatas,0, this.packageLen);
        		
        		byte[] datas = new byte[sendDatas.length + this.headerLen];
        		// As in the other senders, the last flag goes on a full package only when there is
        		// no tail.
        		byte[] headers = buildHeader(sendEndSize == 0 ? (sendIndx == sendCount-1 ): false, sendDatas.length, sendIndx == 0? 0:sendIndx*this.packageLen, sendIndx);
        		for(int h = 0; h< headers.length;h++){
        			datas[h] = headers[h];        			
        		}
        		for(int d = 0; d< sendDatas.length; d++){
        			datas[this.headerLen + d] = sendDatas[d];               				
        		}
        		
        		resBytes = this.sendData(datas,sendIndx);  

        		if(resBytes.length <= 0){
        			res = false;
            		// No reply: wait 3 s, then send the same index again, since sendIndx is
            		// unchanged. This counts as a failure.
            		Thread.sleep(3000);        			
        		} else {
        			String str = new String(resBytes);
        			String hexStr= ByteUtils.toHexString(resBytes);
        			System.out.println("HexString : "+hexStr);
        			strResult = hexStr;
        			

        			int replyDataIndx = -1;
        			// short replies carry no package index
        			if(resBytes.length < 9){
        				// Taking the sent index as the reply index means short replies are judged
        				// only by the error patterns below.
        				replyDataIndx = sendDataIndx;
        				System.out.println("reply len < 9");
        			}else {
        				byte[] value = new byte[2];
        				value[0] = resBytes[resBytes.length-2];
        				value[1] = resBytes[resBytes.length-1];
        				// Little-endian index in the last two bytes; trailing 01 00 is index 1. A
        				// high byte of 0x80 or more gives a negative value, which is never in
        				// range.
        				replyDataIndx = new BigInteger(ByteUtils.reverse(value)).intValue();
        				System.out.println("send Indx: "+sendDataIndx);
        				System.out.println("reply Index : "+replyDataIndx);        				
        			}

        			if(replyDataIndx != sendDataIndx){
            	        		res = false;
            	        		// With a tail the upper bound is sendCount. A reply naming the
            	        		// tail sets sendIndx to sendCount, and the next pass leaves the
            	        		// loop and moves on to the tail. Even a jump counts as a failure
            	        		// for failCount.
            	        		if(isPackageIndex(replyDataIndx, sendEndSize > 0 ? sendCount : sendCount - 1)){
                					sendIndx = replyDataIndx;
            	        		}
                			}else 
                			if (hexStr.equals("45-52-00") || hexStr.equals("45-52-52")
                					|| hexStr.contains("45-52") ||  str.contains("ER") || str.contains("er"))
                			{
                        		res = false;
                				System.out.println("hexStr: "+hexStr);
                				System.out.println("str: "+str);
                			}else{
                				// Success moves on to the next package and resets failCount below.
                				res = true;  
                    			System.out.println("else: "+replyResult);
                				
                    			if(sendIndx > sendCount){
                    				res = true;
			          		 		break;        				
                    			}
                    			
                        		if(sendBreak){
                            		res = false;
                        			break;
                        		} 
                    			sendIndx ++;
                			}   			
        		}
        		// give up after four failed tries in a row
        		if(res){
        			// Only failures in a row count toward the limit. For example fail, fail,
        			// success, fail leaves failCount at 1.
        			failCount = 0;
        		}else if(++failCount > 3){
        			break;
        		}
        	}
    			
    		// Reached after four failures in a row. The tail is not sent in that case.
    		if(!res){
    			byte[] result = new byte[0];
    			byte[] nresult = new byte[0];						
    			Bx6GResponseCmd<ACK> resp = null;

    			result = new byte[7];									    			
				byte[] bs = new byte[7];
				bs[0] = 0x01;
				bs[1] = 0x01;
				bs[2] = 0x01;
				bs[3] = 0x01;
				bs[4] = 0x01;
				nresult = bs;
    			Bx06Message m = new Bx06Message();
    			ACK t= null;
    			try {
    				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
    			} catch (BlockCodecException e) {
    				 e.printStackTrace();
    			}
    		   	NACK nt= null;
    		   	try {
    		   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", nresult);
    			} catch (BlockCodecException e) {
    			  	e.printStackTrace();
    			}	
		   		resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"NOT OK");					

    			final Bx6GResponseCmd<ACK> respack = resp;					            	
            	new Thread(new Runnable() {
                    @Override
                    public void run() {
			   			handler.run(respack);
                    }
                }).start();
            	return;
    		} 	
    		
			Thread.sleep(100);
    		
    		// With no tail, res keeps the true it got from the loop and the upload reports OK.
    		// Otherwise res starts false and at most four attempts are made (repeatCount 3 down to
    		// 0), with no extra pause because each sendData already waits up to 3 s.
    		if(sendEndSize > 0){
    			res = false;
    			int repeatCount = 3;
        		while(true){
        		 strResult = "";
        		 replyResult = new byte[0];
        		 resBytes = new byte[0];    
        		 
        		 	if(repeatCount < 0){
        		 		break;
        		 	}        		 
        		 
        		// The tail is rebuilt on every attempt with the same bytes, offset and sequence,
        		// so each resend is identical.
        		sendDatas  = new byte[this.fileDatas.length -(this.packageLen * sendCount)];
        		System.arraycopy(this.fileDatas, this.packageLen * sendCount, sendDatas,0, sendDatas.length);
        			
        		byte[] datas = new byte[sendDatas.length + this.headerLen];
        		byte[] headers = buildHeader(true, sendDatas.length, this.fileDatas.length-sendDatas.length, sendCount);
        		for(int h = 0; h< headers.length;h++){
        			datas[h] = headers[h];        			
        		}
        		for(int d = 0; d< sendDatas.length; d++){
        			datas[this.headerLen + d] = sendDatas[d];               				
        		}
        		resBytes = this.sendData(datas,sendCount);
        		if(resBytes.length > 0){
                	String str = new String(resBytes);
        			String hexStr= ByteUtils.toHexString(resBytes);
        			System.out.println("HexString : "+hexStr);
        			strResult = hexStr;
        			
        			byte[] value = new byte[2];
        			value[0] = resBytes[resBytes.length-2];
        			value[1] = resBytes[resBytes.length-1];
        			int replyDataIndx = new BigInteger(ByteUtils.reverse(value)).intValue();
        			System.out.println("send Indx: "+sendDataIndx);
        			System.out.println("reply Index : "+replyDataIndx);
        			// A matching index or any reply without an error pattern ends the retries with
        			// success. An error reply tries again while attempts remain.
        			if(replyDataIndx == sendDataIndx){
        				res = true;
            			System.out.println("replyDataIndx == sendDataIndx"+replyResult);
            			break;
        			}else if (hexStr.equals("45-52-00") || hexStr.equals("45-52-52")
        					|| hexStr.contains("45-52") ||  str.contains("ER") || str.contains("er"))
        			{
            			res = false;   
        				System.out.println("hexStr: "+hexStr);
        				System.out.println("str: "+str);
        			} else{
            			res = true;  
    	        		System.out.println("else: "+replyResult);
            			break;
        			}  			
        		}
        		repeatCount --;

        		}
    		}
                        
        		// The final status depends only on res: OK with a zero-byte ACK, or NOT OK with
        		// the five-0x01 NACK.
        		if(res){
        			byte[] result = new byte[0];					
        			Bx6GResponseCmd<ACK> resp = null;

        			result = new byte[7];
        			Bx06Message m = new Bx06Message();
        			ACK t= null;
        			try {
        				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
        			} catch (BlockCodecException e) {
        				 e.printStackTrace();
        			}
        			resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				

        			final Bx6GResponseCmd<ACK> respack = resp;
        			            	
                	new Thread(new Runnable() {
                        @Override
                        public void run() {
        			   			handler.run(respack);
                        }
                    }).start();
                	return;
        		}else {
        			byte[] result = new byte[0];
        			byte[] nresult = new byte[0];						
        			Bx6GResponseCmd<ACK> resp = null;

        			result = new byte[7];									    			
        			byte[] bs = new byte[7];
        			bs[0] = 0x01;
        			bs[1] = 0x01;
        			bs[2] = 0x01;
        			bs[3] = 0x01;
        			bs[4] = 0x01;
        			nresult = bs;
        			Bx06Message m = new Bx06Message();
        			ACK t= null;
        			try {
        				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
        			} catch (BlockCodecException e) {
        				 e.printStackTrace();
        			}
        		   	NACK nt= null;
        		   	try {
        		   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", nresult);
        			   	} catch (BlockCodecException e) {
        			   		e.printStackTrace();
        			   	}	
        		   		resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"NOT OK");					

        			final Bx6GResponseCmd<ACK> respack = resp;					            	
                	new Thread(new Runnable() {
                        @Override
                        public void run() {
        			   			handler.run(respack);
                        }
                    }).start();
                	return;
        		} 		    		
          
        } catch (Exception ex) {
            // Any exception, such as a send failure or a reply too short for the index bytes, ends
            // the upload with NOT OK to handler.
            logger.error("{}> send failed", client.getName(), ex);
        	byte[] result = new byte[0];
        	byte[] nresult = new byte[0];						
			Bx6GResponseCmd<ACK> resp = null;

			result = new byte[7];									    			
			byte[] bs = new byte[7];
			bs[0] = 0x01;
			bs[1] = 0x01;
			bs[2] = 0x01;
			bs[3] = 0x01;
			bs[4] = 0x01;
			nresult = bs;
			Bx06Message m = new Bx06Message();
			ACK t= null;
			try {
				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
			} catch (BlockCodecException e) {
				 e.printStackTrace();
			}
		   	NACK nt= null;
		   	try {
		   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", nresult);
			   	} catch (BlockCodecException e) {
			   		e.printStackTrace();
			   	}	
		   		resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"NOT OK");					

			final Bx6GResponseCmd<ACK> respack = resp;					            	
        	new Thread(new Runnable() {
                @Override
                public void run() {
		   			handler.run(respack);
                }
            }).start();
        	return;        	
        }
    }
    
    /**
     * Latest raw reply for sendData. It is written by the receive thread through the proxy and
     * read by the polling thread; volatile makes that write visible to the poller. Being static,
     * it is shared by every instance.
     */
    static volatile byte[] replyResult = new byte[0]; 
    /**
     * Hex text of the latest reply, kept by the upload methods for their later error-pattern
     * checks; static, so shared by every instance.
     */
    static String strResult = "";
    /**
     * Index of the package in flight, set by sendData and compared with the index each reply
     * carries.
     */
    static int sendDataIndx = 0;

    /**
     * Inclusive range: (2, 2) is true, while (-1, 2) and (3, 2) are false.
     */
    private static boolean isPackageIndex(int index, int lastIndex) {
        return index >= 0 && index <= lastIndex;
    }

    // sends one package and returns whatever reply arrived within 3 s
    private byte[] sendData(byte[] datas,int dataIndx){
       	// Set before sending so that the caller's index comparison refers to this package.
       	sendDataIndx = dataIndx;
        System.out.println("send data...");
                             
        // This proxy only stores the reply; any later datagram overwrites it before the caller
        // reads it.
        this.proxy = new ResponseWiFiHandlerProxy() {
            @Override
            public void run(byte[] data) {
                replyResult = data;
            }
        };
        try {
			this.client.send(datas);
		} catch (SocketException e) {
			e.printStackTrace();
			// A socket error is returned as an empty reply, so callers treat it like a timeout and
			// retry.
			return  new byte[0]; 
		}
        
        
        
            try {
				// Checks before each sleep and stops at the first non-empty reply, for at most 60
				// × 50 ms. A reply arriving later stays in replyResult until the caller clears it.
				for (int w = 0; w < 60 && replyResult.length == 0; w++) {
					Thread.sleep(50);
				}
			} catch (InterruptedException e) {
				logger.error("{}> send failed! ", client.getName(), e.getMessage());
				e.printStackTrace();
				return  new byte[0];
			}                

        System.out.println("result: >> "+replyResult);
        return replyResult;    	
    }
    
    /**
     * Asks the module to begin the upgrade. The result comes back through handler, like the other
     * commands.
     */
    public void startUpdateWiFi(ResponseWiFiHandler<Bx6GResponseCmd<ACK>> handler) {
        try {
        	String sendMeg = "AT+ENUPGRADE";
        	byte[] startUpdate = sendMeg.getBytes();        	

        	this.proxy = new ResponseWiFiHandlerProxy() {
				@Override
                public void run(byte[] data) {								
	                	String str = new String(data);
	                	System.out.println(str);
		    			byte[] result = new byte[0];					
		    			Bx6GResponseCmd<ACK> resp = null;
		    			Bx06Message m = new Bx06Message();
						// Either exact text counts as success; anything else, including an empty
						// array from the error path, gives ERROR with the NACK.
						if(str.equals("UpGrade Staring") || str.equals("OK")){
							result = new byte[7];
							ACK t= null;
	    			   		try {
	    			   			t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
	    			   		} catch (BlockCodecException e) {
	    			   			e.printStackTrace();
	    			   		}
			   				resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				
						} else {		    							
							byte[] bs = new byte[7];
							bs[0] = 0x01;
							bs[1] = 0x01;
							bs[2] = 0x01;
							bs[3] = 0x01;
							bs[4] = 0x01;
							result = bs;
							
							NACK nt= null;
						   	try {
						   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", result);
	    			   		} catch (BlockCodecException e) {
	    			   			e.printStackTrace();
	    			   		}	
						   	resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"ERROR");
						}		

				   		final Bx6GResponseCmd<ACK> respack = resp;

	            	new Thread(new Runnable() {
	                    @Override
	                    public void run() {
				   			handler.run(respack);
	                    }
	                }).start();
                }
            };
			this.client.send(startUpdate);

        } catch (Exception ex) {
            logger.error("{}> send failed", client.getName(), ex);
            proxy.run(new byte[0]);
        }
    }
    
    /**
     * Asks for the module's firmware version and reports it through handler as a CheckFirmware.
     */
    public void checkWiFiVersion(ResponseWiFiHandler<Bx6GResponseCmd<CheckFirmware>> handler) {
        try {
        	
        	String sendMeg = "AT+CHECKVER";
        	byte[] checkWifiVersionBytes = sendMeg.getBytes();        	

        	this.proxy = new ResponseWiFiHandlerProxy() {
                @Override
                public void run(byte[] data) {

                	String str = new String(data);
                	System.out.println(str);
	    			Bx6GResponseCmd<CheckFirmware> resp = null;
	    			Bx06Message m = new Bx06Message();
	    			CheckFirmware t = new CheckFirmware();
					// Case-sensitive: any reply containing an uppercase "V" is accepted, and the
					// whole reply text is stored as the version.
					if(str.contains("V"))
					{
						t.setWifiFirmwareVer(str);
						resp = new Bx6GResponseCmd<CheckFirmware>(m.getHeader(),t, null,"OK");				
					} else {
						// On failure the CheckFirmware is still returned, with the version
						// "ERROR", alongside the NACK.
						t.setWifiFirmwareVer("ERROR");
	    							
						byte[] bs = new byte[7];
						bs[0] = 0x01;
						bs[1] = 0x01;
						bs[2] = 0x01;
						bs[3] = 0x01;
						bs[4] = 0x01;
						byte[] result = bs;
						
						NACK nt= null;
					   	try {
					   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", result);
    			   		} catch (BlockCodecException e) {
    			   			e.printStackTrace();
    			   		}					   	
					   	resp = new Bx6GResponseCmd<CheckFirmware>(m.getHeader(),t,nt,"ERROR");
					}		
    			
			   		final Bx6GResponseCmd<CheckFirmware> respack = resp;
			   		
		        	new Thread(new Runnable() {
	                    @Override
	                    public void run() {
				   			handler.run(respack);
	                    }
	                }).start();
                }
            };
			this.client.send(checkWifiVersionBytes);

        } catch (Exception ex) {
            logger.error("{}> send failed", client.getName(), ex);
            proxy.run(new byte[0]);
        }
    }
    
    
    /**
     * Asks for the module's network settings and parses the comma-separated reply into a
     * CheckWiFiParameter.
     */
    public void checkWiFiParameter(ResponseWiFiHandler<Bx6GResponseCmd<CheckWiFiParameter>> handler) {
        try {
        	String sendMeg = "AT+CHECKPAR";
        	byte[] startUpdate = sendMeg.getBytes();        	

        	this.proxy = new ResponseWiFiHandlerProxy() {
                @Override
                public void run(byte[] data) {
	                	String str = new String(data);
	                	System.out.println(str);
		    			Bx6GResponseCmd<CheckWiFiParameter> resp = null;
		    			Bx06Message m = new Bx06Message();
		    			CheckWiFiParameter parm = new CheckWiFiParameter();
						// split drops trailing empty fields, so a reply ending in commas has fewer
						// fields than its commas suggest.
						String[] arr = str.split(",");
						// The first field must be "1", "2" or "3", but the mode is then chosen
						// only by the field count below. Example: "1,ssid,pwd,ip,port" has five
						// fields and is read as station settings.
						if(arr.length >= 5 && (arr[0].equals("1") || arr[0].equals("2") || arr[0].equals("3")))
						{
							if(arr.length <= 5)
							{
				    			parm.setWifiMode("sta wifi");
				    			parm.setStationSSID(arr[1]);
				    			parm.setStationPwd(arr[2]);
				    			parm.setStationIP(arr[3]);
								parm.setStationPort(arr[4]);
							}else if (arr.length > 5 && arr.length <= 7) {
								parm.setWifiMode("ap wifi");
								parm.setApSSID(arr[1]);
				    			parm.setApPwd(arr[2]);
				    			parm.setApMode(arr[3]);
				    			parm.setApChannel(arr[4]);
				    			parm.setApIP(arr[5]);
				    			parm.setApPort(arr[6]);
							}else if (arr.length > 7) {
								parm.setWifiMode("ap + sta");
								parm.setApSSID(arr[1]);
				    			parm.setApPwd(arr[2]);
				    			parm.setApMode(arr[3]);
				    			parm.setApChannel(arr[4]);
				    			parm.setApIP(arr[5]);
				    			parm.setApPort(arr[6]);
								parm.setStationSSID(arr[7]);
								parm.setStationPwd(arr[8]);
								parm.setStationIP(arr[9]);
								parm.setStationPort(arr[10]);
							}
			   				resp = new Bx6GResponseCmd<CheckWiFiParameter>(m.getHeader(),parm, null,"OK");				
						} else {
							// On failure the CheckWiFiParameter is still returned, with the mode
							// "ERROR", alongside the NACK.
							parm.setWifiMode("ERROR");
		    							
							byte[] bs = new byte[7];
							bs[0] = 0x01;
							bs[1] = 0x01;
							bs[2] = 0x01;
							bs[3] = 0x01;
							bs[4] = 0x01;
							byte[] result = bs;
							
							NACK nt= null;
						   	try {
						   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", result);
	    			   		} catch (BlockCodecException e) {
	    			   			e.printStackTrace();
	    			   		}					   	
						   	resp = new Bx6GResponseCmd<CheckWiFiParameter>(m.getHeader(),parm,nt,"ERROR");
						}		

			   		final Bx6GResponseCmd<CheckWiFiParameter> respack = resp;
			   		
		        	new Thread(new Runnable() {
	                    @Override
	                    public void run() {
				   			handler.run(respack);
	                    }
	                }).start();
                }
            };
			this.client.send(startUpdate);

        } catch (Exception ex) {
            logger.error("{}> send failed", client.getName(), ex);
            proxy.run(new byte[0]);
        }
    }
    
    /**
     * Sends the factory-restore command. Only a reply of exactly "OK" counts as success.
     */
    public void restoreWiFi(ResponseWiFiHandler<Bx6GResponseCmd<ACK>> handler) {
        try {
        	String sendMeg = "AT+FACBACK";
        	byte[] startUpdate = sendMeg.getBytes();        	

        	this.proxy = new ResponseWiFiHandlerProxy() {
				@Override
                public void run(byte[] data) {
	                	String str = new String(data);
	                	System.out.println(str);
		    			byte[] result = new byte[0];					
		    			Bx6GResponseCmd<ACK> resp = null;
		    			Bx06Message m = new Bx06Message();
						if(str.equals("OK"))
						{
							result = new byte[7];
							ACK t= null;
	    			   		try {
	    			   			t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
	    			   		} catch (BlockCodecException e) {
	    			   			e.printStackTrace();
	    			   		}
			   				resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				
						} else {		    							
							byte[] bs = new byte[7];
							bs[0] = 0x01;
							bs[1] = 0x01;
							bs[2] = 0x01;
							bs[3] = 0x01;
							bs[4] = 0x01;
							result = bs;
							
							NACK nt= null;
						   	try {
						   		nt = (NACK) DataExFactory.deserialize("BXG6", "global.NACK", result);
	    			   		} catch (BlockCodecException e) {
	    			   			e.printStackTrace();
	    			   		}	
						   	resp = new Bx6GResponseCmd<ACK>(m.getHeader(),null,nt,"ERROR");
						}		

				   		final Bx6GResponseCmd<ACK> respack = resp;

	            	new Thread(new Runnable() {
	                    @Override
	                    public void run() {
				   			handler.run(respack);
	                    }
	                }).start();
                }
            };
			this.client.send(startUpdate);

        } catch (Exception ex) {
            logger.error("{}> send failed", client.getName(), ex);
            proxy.run(new byte[0]);
        }
    }    
    
    
    /**
     * Must run before any request: it creates the client and installs the callin that delivers
     * replies to the current proxy.
     */
    public void start(int localPort,int broadcastPort) {
        // A broadcast port of zero or below falls back to 13769; localPort is passed on unchanged.
        if (broadcastPort <= 0) {
            broadcastPort = 13769;
        }
        Protocol<DatagramDataController> protocol = Bx6GWiFiMessageMgrUdp
                .createProtocol();
        // "client" is the name returned by client.getName in this class's error logs.
        this.client = new DatagramClient(protocol,
        		new Bx6GWiFiMessageMgrUdp(), "client");
        client.connect(this.localAddress, localPort, broadcastPort);

        // Registered under the command name "1". Every datagram the client delivers for that name
        // goes to the proxy.
        client.registerCallin(new MessageCallIn<DatagramDataController>() {
            @Override
            public String getCmdName() {
                return "1";
            }

            @Override
            public void execute(byte[] request, DatagramDataController controller) {
                // forward every reply to the handler of the last request
                if (Bx6GWiFiMessageFactoryEx.this.proxy != null) {
                    Bx6GWiFiMessageFactoryEx.this.proxy.run(request);
                }
            }
        });          
        
    }
    
    /**
     * Does nothing if start was never called. After disconnect, any further send on the same
     * client goes through the request methods' error paths.
     */
    public void Stop() {
        if(this.client != null){
        	this.client.disconnect();
        }
    }    

    private void handlerWiFiVersion(ResponseWiFiHandler<Bx6GResponseCmd<ACK>> handler) {
    }

    private void dispatch(byte[] request) {
    	String str = new String(request);
		byte[] result = new byte[0];					
		Bx6GResponseCmd<ACK> resp = null;
		if(str.contains("V")){
			result = new byte[7];
			Bx06Message m = new Bx06Message();
			ACK t= null;
			try {
				 t = (ACK) DataExFactory.deserialize("BXG6", "global.ACK", result);
			} catch (BlockCodecException e) {
				 e.printStackTrace();
			}
			resp = new Bx6GResponseCmd<ACK>(m.getHeader(),t, null,"OK");				
		}
		final Bx6GResponseCmd<ACK> respack = resp;
    	new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }
    
    /**
     * Caller callback for typed responses. Each call comes on a freshly started thread, so an
     * implementation that touches shared state must guard it.
     */
    public interface ResponseWiFiHandler<T> {
        public void run(T response);
    }

    /**
     * Raw-reply callback run on the thread that executes the callin; at most one is active at a
     * time, in the proxy field.
     */
    interface ResponseWiFiHandlerProxy {
        public void run(byte[] data);
    }

}
