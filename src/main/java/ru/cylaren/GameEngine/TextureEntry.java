package ru.cylaren.GameEngine;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Класс оболочка с всеми необходимыми полями, куда размещаем текстуру.
 */
public final class TextureEntry {
	/**
	 * Set by TextureCache.uploadQueued and cleared by deleteTextures.
	 */
	volatile public boolean uploaded = false;
	int flags = 0;

	/**
	 * 0 reads the size from the raw resource header; any other value decodes with BitmapFactory.
	 */
	int sourceType = 2;

	/**
	 * -1 marks a free slot in the cache table.
	 */
	public int resourceKey = -1;
	public int textureId = -1;

	public int scaledWidth = 0;
	public int scaledHeight = 0;
	public int height;
	public int width;

	/**
	 * Тэг запроса на повторную загрузку текстуры
	 */
	volatile public String pendingTag = null;

	/**
	 * Несжатые данные текстуры
	 */
	public Bitmap bitmap; 

	/**
	 * Сжатые данные текстуры (ETC1)
	 */
	public ByteBuffer compressedData; 
}
