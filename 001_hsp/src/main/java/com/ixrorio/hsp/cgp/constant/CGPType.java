/*
 * Groups the enums used across CGP code, each pairing a constant with an int code read through
 * getValue(). The codes do not always match the ordinal: PromotionType, OSType, ImageType and
 * CGPStatus start at 1, while EventType, ShapeType and CGPVersion start at 0.
 */
package com.ixrorio.hsp.cgp.constant;

/**
 * 
 * CGP 기능 관련 타입 선언 상수 모음 클래스
 * PromotionType : 프로모션 실행, 결제 보상, 설치 보상 3가지 타입 존재
 * OSType : Android / iOS에 따라 분기하기 위해서 필요한 타입 값
 */
public class CGPType
{
	public enum PromotionType {
		PROMOTION(1),
		REWARD(2),
		REWARD_INSTALL(3);
	    
	    private int value;
	    
	    private PromotionType(int value) {
	    	this.value=value;
	    }
	    
		public int getValue() {
			return value;
		}
	}
	
	public enum OSType {
		I_OS(1),
		ANDROID(2);
		
		private int value;
		
		private OSType(int value) {
			this.value=value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	public enum EventType {
		CROSS_GAME_PROMOTION(0),
		IN_GAME_EVENT_WEB_VIEW(1),
		IN_GAME_EVENT_BROWSER(2);

		private int value;

		private EventType(int value) {
			this.value=value;
		}

		public int getValue() {
			return value;
		}
		
		/**
		 * Looks up by ordinal, which matches the codes 0 to 2; anything else, such as -1 or 5,
		 * falls back to CROSS_GAME_PROMOTION instead of throwing.
		 */
		public static EventType valueOf(int value){
			EventType type = null;
			EventType[] types = values();
			if(value >= 0 && value < types.length){
				type = types[value];
			}else{
				type = CROSS_GAME_PROMOTION;
			}

			return type;
		}

	}
	
	public enum ImageType {
		BUTTON(1),
		BANNER(2),
		POPUP(3),
		ENDING(4),
		FREECHARGE(5);
		
		private int value;
		
		private ImageType(int value) {
			this.value=value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	public enum ShapeType {
		NORMAL(0),
		ENDING(1),
		FREECHARGE(2);

		private int value;

		private ShapeType(int value) {
			this.value=value;
		}

		/**
		 * Changes the code on the shared enum constant, so every later getValue() on that constant
		 * sees the new value.
		 */
		public void setValue(int value){
			this.value=value;
		}

		/**
		 * Indexes by ordinal with no range check; a value outside 0 to 2 throws
		 * ArrayIndexOutOfBoundsException. It is an instance method, so it needs a ShapeType to
		 * call.
		 */
		public ShapeType getShapeTypeByOrdinal(int value){
			return ShapeType.values()[value];
		}

		public int getValue() {
			return value;
		}
	}
	
	public enum CGPVersion
	{
		INSTALL(0),
		CUSTOM(1),
		ONEPLUSONE(2);
		private int value;
		private CGPVersion(int value)
		{
			this.value=value;
		}
	
		public  int getValue() {
			return value;
		}
	}
	
	public enum CGPStatus {
		PROMOTION_REQEUSTED(1),
		REWARD_SUCCESS(2),
		COMPLETE(3);
		
		private int value;
		private CGPStatus(int value) {
			this.value = value;
		}
		
		public int getValue(){
			return this.value;
		}
	}
}
