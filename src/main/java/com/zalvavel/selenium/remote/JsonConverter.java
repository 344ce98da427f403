package com.zalvavel.selenium.remote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.remote.BeanToJsonConverter;
import org.openqa.selenium.remote.JsonToBeanConverter;

public class JsonConverter {
	
	private static BeanToJsonConverter btjc = new BeanToJsonConverter();
	private static JsonToBeanConverter jtbc = new JsonToBeanConverter();
		
	/**
	 * JSON conversion using the type given
	 * 
	 * @param clazz Type to convert for
	 * @param obj Object to convert
	 * @return Converted object
	 */
	public static <T> T jsonConvert(Class<T> clazz, Object obj) {
		return jsonConvert(clazz, clazz, obj);
	}
	
	/**
	 * JSON conversion using the type given
	 * 
	 * @param clazz Type to convert from
	 * @param clazzConvert Type to convert to
	 * @param obj Object to convert
	 * @return Converted object
	 */
	public static <T,C> C jsonConvert(Class<T> clazz, Class<C> clazzConvert, Object obj) {
		
		// Every path serializes obj to JSON text first, so the input can be any bean, map or
		// primitive the converter can write.
		String jsonObj = btjc.convert(obj);
				
		// Integer and Byte targets are parsed straight from the JSON text, so the value must
		// serialize as a bare number such as 42. Anything else throws NumberFormatException.
		if (clazzConvert.equals(Integer.class)){			
			return clazzConvert.cast( Integer.parseInt(jsonObj) );
		} else if (clazzConvert.equals(Byte.class)){
			return clazzConvert.cast( Byte.parseByte(jsonObj) );
		}
		
		// clazz selects the decoded type and clazzConvert only casts it, so the two must be
		// compatible or cast throws ClassCastException.
		return clazzConvert.cast ( jtbc.convert(clazz, jsonObj) );
	}
	
	/**
	 * Convert the generic object to a list with sub-type
	 * 
	 * @param clazz Type to convert for
	 * @param obj Object to convert
	 * @return Converted list
	 */
	public static <T> List<T> jsonConvertList(Class<T> clazz, Object obj) {
		return jsonConvertList(clazz, clazz, obj);
	}
	
	/**
	 * Type conversion using target type
	 * 
	 * @param clazz Type to convert from (list sub-type)
	 * @param clazzConvert Type to conver to
	 * @param obj Object to convert
	 * @return Converted list
	 */
	public static <T,C> List<C> jsonConvertList(Class<T> clazz, Class<C> clazzConvert, Object obj) {
		
		// Returns null rather than an empty list when the decoded value is not a List.
		Object rawObj = jtbc.convert(ArrayList.class, btjc.convert(obj));
		if (!(rawObj instanceof List<?>)){
			return null;
		}
		List<T> rawList = (List<T>) rawObj;
		List<C> convertedList = new ArrayList<C>(rawList.size());
		// Each element is serialized again and converted on its own, so an element can be a Map
		// that becomes a bean of clazz.
		for (Object o : rawList){
			C convertedObj = jsonConvert(clazz, clazzConvert, o);
			convertedList.add(convertedObj);
		}			
		return convertedList;		
	}
	
	/**
	 * Convert the object, leaving out the given fields
	 * 
	 * @param clazz object after conversion
	 * @param obj object to convert
	 * @param excludedFields fields to exclude from conversion
	 * @return the converted root object
	 */
	public static <PT> PT jsonConvert(Class<PT> clazz, Object obj, List<String> excludedFields){
		// Removals act on the map decoded from the JSON text, not on obj. Names that are absent
		// are skipped, and a null excludedFields throws.
		Map<String, ?> paramsMap = jsonConvert(Map.class, obj); 		
		for (String fieldName: excludedFields){
			if (paramsMap.containsKey(fieldName)){
				paramsMap.remove(fieldName);
			}
		}
		return jsonConvert(clazz, paramsMap);
	}
	/**
	 * Receive a parameter object, however the actual parameter is under given key 
	 * 
	 * @param obj Object to convert
	 * @param paramClazz Inner parameter class 
	 * @param paramName The key to get
	 * @return The value under the key, or null if missing
	 */
	public static <PT> PT getInnerParameter(Object obj, Class<PT> paramClazz, String paramName){
		PT param = null;
		// The value is returned as decoded, with an unchecked cast and no conversion to
		// paramClazz. A missing key and a stored null both give null.
		Map<String, ?> paramsMap = jsonConvert(Map.class, obj);
		if (paramsMap.containsKey(paramName)){			
			param = (PT) paramsMap.get(paramName);
		}		
		return param;
	}

}
