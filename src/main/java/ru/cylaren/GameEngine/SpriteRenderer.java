/*
 * Renders queued particle batches with GLES 2.0, keeping up to 16 shader programs, 4 texture slots
 * and 4 render-state slots. onSurfaceCreated releases everything, builds four programs on a shared
 * default vertex shader, starts the engine and uploads static geometry once. resize then fills
 * texture slot 0 and all four state slots. Each onDrawFrame takes the head of taskQueue, flattens
 * programs, states, textures and framebuffer into batchData, and packs the particles into
 * vertexData and intData. It hands all three arrays to drawSprites. getTexture, addTargetTexture
 * and deleteTextures synchronize on lock.
 */
package ru.cylaren.GameEngine;

import android.opengl.GLES20;
import android.opengl.GLU;

import java.nio.Buffer;
import java.util.HashMap;

public final class SpriteRenderer extends SpriteBatch {
	
	/**
	 * Guards the textures array; deleteTextures also clears stateSlots while holding it.
	 */
	Object lock;
	SlotParams[] stateSlots;
	int width;
	int height;
	int[] framebuffer;
	TextureSlot[] textures;
	ProgramSlot[] programs;
	float[] vertexData;
	int[] intData;
	/**
	 * batchData entries per program: the program id, then nine locations, in the order onDrawFrame
	 * writes them.
	 */
	final int spriteStride = 10;
    int[] batchData;
    /**
     * Increments once per drawn frame and is sent in batchData; onRelease does not reset it.
     */
    int drawCount;
    long counter;
	/**
	 * Keyed by shader source text, so the default vertex shader shared by the four built-in
	 * programs compiles once. A failed compile is cached as 0.
	 */
	HashMap<String, Integer> shaderCache;
	
	SpriteRenderer(GameEngineView context) {
		super(context);
		this.stateSlots = new SlotParams[4];
		this.framebuffer = new int[1];
		this.textures = new TextureSlot[4];
		this.lock = new Object();
		this.programs = new ProgramSlot[16];
		int programCount = this.programs.length;
		// Both start with 384 entries and are enlarged in onDrawFrame when a batch needs more.
		this.vertexData = new float[384];
		this.intData = new int[384];
		// Layout: entry 0 holds the program count, then 10 per program, 3 per state slot, 3 per
		// texture slot, then the framebuffer id and drawCount. With 16, 4 and 4 slots that is 1 +
		// 160 + 12 + 12 + 2 = 187 entries.
		this.batchData = new int[this.spriteStride * programCount + 1 + this.stateSlots.length * 3 + this.textures.length * 3 + 2];
		this.drawCount = 0;
		this.counter = 0;
		this.shaderCache = new HashMap<String, Integer>();
	}

	@Override
	public final void onRelease() {
		int count;
		// This also clears the state slots, so resize must run again before the next drawn frame.
		this.deleteTextures();
		GLES20.glDeleteFramebuffers(1, this.framebuffer, 0);
		count = 0;
		// Setting each entry to null frees all 16 slots for the addProgram calls that follow in
		// onSurfaceCreated.
		while (count < this.programs.length) {
			if (this.programs[count] != null) {
				ProgramSlot slot = this.programs[count];
				if (slot.program != 0) {
					GLES20.glDeleteProgram(slot.program);
					slot.program = 0;
				}
				this.programs[count] = null;
			}
			++count;
		}
		for (Integer i : this.shaderCache.values()) {
			// 0 marks a cached compile failure and has no shader to delete.
			if (i == 0) continue;
			GLES20.glDeleteShader(i.intValue());
		}
		this.shaderCache.clear();
		if (this.ready) {
			// The three handles kept in batchCount, indexOffset and vertexOffset are deleted one
			// at a time through a single-element array.
			int[] res = new int[1];
			res[0] = this.batchCount;
			GLES20.glDeleteBuffers(1, res, 0);
			res[0] = this.indexOffset;
			GLES20.glDeleteBuffers(1, res, 0);
			res[0] = this.vertexOffset;
			GLES20.glDeleteBuffers(1, res, 0);
			// Only buffers created while ready was false are deleted here, so onSurfaceCreated regenerates
			// them.
			this.resetCounters();

		}
		this.context.textureCache.deleteTextures();
	}

	@Override
	public final void onSurfaceCreated() {
		// Starting with onRelease drops stale slots and handles on a recreated surface. Because
		// every program slot is then empty, the four addProgram calls below land in slots 0 to 3
		// in order.
		this.onRelease();
		GLES20.glGenFramebuffers(1, this.framebuffer, 0);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glEnable(3024);
		GLES20.glClear(16640);
		// Slot 0 samples sTexture, slot 1 multiplies that by vColor, slot 2 takes alpha from the
		// red channel of sAlphaTexture, and slot 3 does both.
		this.addProgram(null, "precision lowp float;\nvarying vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
		this.addProgram(null, "precision lowp float;\nuniform lowp vec4 vColor;\nvarying vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord) * vColor;\n}\n");
		this.addProgram(null, "precision lowp float;\nvarying vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nuniform lowp sampler2D sAlphaTexture;\nvoid main() {\n  lowp vec4 colour = texture2D(sTexture, vTextureCoord);\n  colour.a = texture2D(sAlphaTexture, vTextureCoord).r;\n  gl_FragColor = colour;\n}\n");
		this.addProgram(null, "precision lowp float;\nuniform lowp vec4 vColor;\nvarying vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nuniform lowp sampler2D sAlphaTexture;\nvoid main() {\n  lowp vec4 colour = texture2D(sTexture, vTextureCoord);\n  colour.a = texture2D(sAlphaTexture, vTextureCoord).r;\n  gl_FragColor = colour * vColor;\n}\n");
		this.context.startEngine();
		// maxTextureSize is filled after startEngine and before the loader starts.
		GLES20.glGetIntegerv(3379, this.context.textureCache.maxTextureSize, 0);
		this.context.textureCache.startLoader(this.context.resources);
		this.buildBuffers(this.context.assetLoader, this.context.textureCache, this.context.resources);
		// The first two uploads are capacity times componentCount bytes each, into the buffers
		// kept in batchCount and indexOffset. indexBuffer goes into vertexOffset at 2 bytes per
		// element. Each buffer is unbound after its upload.
		if (!this.ready) {
			int[] res = new int[1];
			GLES20.glGenBuffers(1, res, 0);
			this.batchCount = res[0];
			GLES20.glBindBuffer(34962, this.batchCount);
			GLES20.glBufferData(34962, this.positionView.capacity() * this.componentCount, this.positionView, 35044);
			GLES20.glGenBuffers(1, res, 0);
			this.indexOffset = res[0];
			GLES20.glBindBuffer(34962, this.indexOffset);
			GLES20.glBufferData(34962, this.texCoordView.capacity() * this.componentCount, this.texCoordView, 35044);
			GLES20.glBindBuffer(34962, 0);
			GLES20.glGenBuffers(1, res, 0);
			this.vertexOffset = res[0];
			GLES20.glBindBuffer(34963, this.vertexOffset);
			GLES20.glBufferData(34963, this.indexBuffer.capacity() * 2, this.indexBuffer, 35044);
			GLES20.glBindBuffer(34963, 0);
			this.ready = true;
		}
	}

	@Override
	public final int setPass(int a, int b, int c, int d) {
		// Replaces state slot a outright; a must be 0 to 3. onDrawFrame reads all four slots, so each
		// must be set before the first draw.
		this.stateSlots[a] = new SlotParams();
		this.stateSlots[a].first = b;
		this.stateSlots[a].second = c;
		this.stateSlots[a].third = d;
		return a;
	}

	@Override
	public final int addProgram(String vertexSource, String fragmentSource) {
		int slotIndex = -1;
		int i = 0;
		// Linear search for the first null slot; with all 16 taken, slotIndex stays -1.
		do {
			if (i >= this.programs.length) break;
			if (this.programs[i] == null) {
				slotIndex = i;
				break;
			}
			++i;
		} while (true);
		if (slotIndex != -1) {
			ProgramSlot slot = this.programs[slotIndex] = new ProgramSlot(this);
			if (vertexSource == null) {
				// The default shader rotates aPosition by vAngle and scales it by vSprite.xy, then
				// offsets it by vSprite.zw. It then divides by vScreen.xy and subtracts 1: with
				// vScreen.x 240, x 0 maps to -1, 240 to 0 and 480 to 1.
				vertexSource = "uniform mediump vec4 vScreen;\nuniform mediump vec4 vSprite;\nuniform mediump float vAngle;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  vec4 p = aPosition;\n  float co = cos(vAngle);\n  float si = sin(vAngle);\n  float px = dot(p.xy, vec2(vSprite.x*co, -vSprite.y*si)) + vSprite.z;\n  float py = dot(p.xy, vec2(vSprite.x*si, vSprite.y*co)) + vSprite.w;\n  p.xy = vec2(px,py) / vec2(vScreen.x, vScreen.y) + vec2(-1,-1);\n  gl_Position = p;\n  vTextureCoord = aTextureCoord;\n}\n";
			}
			int vertexShader = slot.renderer.compileShader(35633, vertexSource);
			int fragmentShader = 0;
			// i is reused as the program id. A failed compile or glCreateProgram stores 0, and a
			// failed link deletes the program and also stores 0; the slot stays occupied either
			// way.
			if (vertexShader != 0 && (fragmentShader = slot.renderer.compileShader(35632, fragmentSource)) != 0 && (i = GLES20.glCreateProgram()) != 0) {
				GLES20.glAttachShader(i, vertexShader);
				GLES20.glAttachShader(i, fragmentShader);
				GLES20.glLinkProgram(i);
				int[] linkStatus = new int[1];
				GLES20.glGetProgramiv(i, 35714, linkStatus, 0);
				if (linkStatus[0] != 1) {
					GLES20.glDeleteProgram(i);
					i = 0;
				}
			} else {
				i = 0;
			}
			slot.program = i;
			// Names the program does not use, such as vCamera in the built-in shaders, come back
			// as -1 from GL.
			slot.positionAttrib = GLES20.glGetAttribLocation(slot.program, "aPosition");
			slot.texCoordAttrib = GLES20.glGetAttribLocation(slot.program, "aTextureCoord");
			slot.colorUniform = GLES20.glGetUniformLocation(slot.program, "vColor");
			slot.spriteUniform = GLES20.glGetUniformLocation(slot.program, "vSprite");
			slot.angleUniform = GLES20.glGetUniformLocation(slot.program, "vAngle");
			slot.screenUniform = GLES20.glGetUniformLocation(slot.program, "vScreen");
			slot.cameraUniform = GLES20.glGetUniformLocation(slot.program, "vCamera");
			slot.textureUniform = GLES20.glGetUniformLocation(slot.program, "sTexture");
			slot.alphaTextureUniform = GLES20.glGetUniformLocation(slot.program, "sAlphaTexture");
		}
		// without a free program slot the result is 0
		return slotIndex != -1 ? slotIndex : 0;
	}

	@Override
	public final TextureEntry getTexture(int index) {
		Object i = this.lock;
		TextureEntry textureEntry = null;
		synchronized (i) {
			// index must be 0 to 3; an empty slot yields null.
			if (this.textures[index] != null) {
				textureEntry = this.textures[index].info;
			}
			return textureEntry;
		}
	}

	@Override
	public final int addTargetTexture(int width, int height) {
		int i;
		int index;
		Object object = this.lock;
		synchronized (object) {
			i = -1;
			// The search starts at 1 because resize puts the surface-sized slot at 0; with slots 1
			// to 3 all taken, the result is 0.
			index = 1;
			do {
				if (index >= this.textures.length) break;
				if (this.textures[index] == null) {
					i = index;
					break;
				}
				++index;
			} while (true);
			if (i == -1) return 0;
			this.textures[i] = new TextureSlot();
			this.textures[i].width = width;
			this.textures[i].height = height;
			// Marked uploaded, so onDrawFrame uses its id directly instead of loading it through
			// textureCache. glTexImage2D with a null pointer only allocates storage.
			this.textures[i].info.uploaded = true;
			this.textures[i].info.flags = 4;
			this.textures[i].info.sourceType = 0;
			GLES20.glGenTextures(1, this.textures[i].ids, 0);
			this.textures[i].info.textureId = this.textures[i].ids[0];
			GLES20.glBindTexture(3553, this.textures[i].ids[0]);
			GLES20.glTexParameteri(3553, 10242, 33071);
			GLES20.glTexParameteri(3553, 10243, 33071);
			GLES20.glTexParameteri(3553, 10240, 9729);
			GLES20.glTexParameteri(3553, 10241, 9729);
			GLES20.glTexImage2D(3553, 0, 6407, this.textures[i].width, this.textures[i].height, 0, 6407, 33635, null);
			// A GL error after allocation makes the result 0, while the slot itself stays filled.
			index = GLES20.glGetError();
			if (index != 0) {
				String string = "GLError: " + index + " (" + GLU.gluErrorString(index) + "): ";
				i = 0;
			}
		}
		return i;
	}

	private void deleteTextures() {
		Object i2 = this.lock;
		synchronized (i2) {
			int i = 0;
			while (i < this.textures.length) {
				if (this.textures[i] != null) {
					// Slot 0 from resize never had an id generated, and GL ignores a delete of id
					// 0.
					GLES20.glDeleteTextures(1, this.textures[i].ids, 0);
					this.textures[i] = null;
				}
				++i;
			}
			i = 0;
			while (i < this.stateSlots.length) {
				if (this.stateSlots[i] != null) {
					this.stateSlots[i] = null;
				}
				++i;
			}
			return;
		}
	}

	@Override
	public final boolean onDrawFrame() {
		boolean b = false;
		// The batch is only peeked here and polled at the end, so it stays at the head of the
		// queue while it is drawn.
		RenderBatch renderBatch = this.taskQueue.peek();
		if (renderBatch == null) return b;
		int n1 = renderBatch.red;
		int n2 = renderBatch.green;
		int n3 = renderBatch.blue;
		int n4 = renderBatch.alpha;
		int n5 = renderBatch.count;
		// A count of 0 or 1 means nothing beyond the first particle: texture uploads still
		// advance, uploadCount is recorded, the batch is dropped and the result is false.
		if (n5 <= 1) {
			this.context.textureCache.updateTextures();
			renderBatch.uploadCount = this.context.textureCache.uploadCount;
			this.taskQueue.poll();
			return false;
		}
		Particle2[] arrayOfParticle = renderBatch.particles;
		Particle2 particle = arrayOfParticle[0];
		// The first particle supplies the header. For example, pivotX 0.5 with its velocityY 480
		// gives x = 240.
		float x = renderBatch.pivotX * particle.velocityY;
		float y = renderBatch.pivotY * particle.rotation;
		GLES20.glDisable(2929);
		GLES20.glBlendFunc(1, 771);
		GLES20.glEnable(3042);
		this.batchData[0] = this.programs.length;
		int n6 = 0;
		while (n6 < this.programs.length) {
			ProgramSlot programSlot = this.programs[n6];
			if (programSlot != null) {
				Buffer buffer = this.positionView;
				Buffer buffer2 = this.texCoordView;
				boolean bl = this.ready;
				int n7 = this.batchCount;
				int n8 = this.indexOffset;
				int n9 = this.vertexOffset;
				// With ready set, attributes are read from the uploaded buffers at offset 0;
				// otherwise they are read from the client-side views.
				if (programSlot.program != 0) {
					if (bl) {
						GLES20.glBindBuffer(34962, n7);
						fix.android.opengl.GLES20.glVertexAttribPointer(programSlot.positionAttrib, 2, 5126, false, 0, 0);
						GLES20.glEnableVertexAttribArray(programSlot.positionAttrib);
						GLES20.glBindBuffer(34962, n8);
						fix.android.opengl.GLES20.glVertexAttribPointer(programSlot.texCoordAttrib, 2, 5126, false, 0, 0);
						GLES20.glEnableVertexAttribArray(programSlot.texCoordAttrib);
						GLES20.glBindBuffer(34963, n9);
					} else {
						GLES20.glVertexAttribPointer(programSlot.positionAttrib, 2, 5126, false, 0, buffer);
						GLES20.glEnableVertexAttribArray(programSlot.positionAttrib);
						GLES20.glVertexAttribPointer(programSlot.texCoordAttrib, 2, 5126, false, 0, buffer2);
						GLES20.glEnableVertexAttribArray(programSlot.texCoordAttrib);
					}
				}
				// Program n starts at n * 10 + 1, so program 2 fills entries 21 to 30.
				int n10 = n6 * this.spriteStride + 1;
				this.batchData[n10] = programSlot.program;
				this.batchData[n10 + 1] = programSlot.screenUniform;
				this.batchData[n10 + 2] = programSlot.cameraUniform;
				this.batchData[n10 + 3] = programSlot.spriteUniform;
				this.batchData[n10 + 4] = programSlot.angleUniform;
				this.batchData[n10 + 5] = programSlot.texCoordAttrib;
				this.batchData[n10 + 6] = programSlot.positionAttrib;
				this.batchData[n10 + 7] = programSlot.colorUniform;
				this.batchData[n10 + 8] = programSlot.textureUniform;
				this.batchData[n10 + 9] = programSlot.alphaTextureUniform;
			}
			++n6;
		}
		// With 16 programs the state block starts at 161 and the texture block at 173, leaving the
		// framebuffer at 185 and drawCount at 186.
		int n11 = this.programs.length * this.spriteStride + 1;
		int n12 = 0;
		while (n12 < this.stateSlots.length) {
			SlotParams stateSlot = this.stateSlots[n12];
			int n13 = n12 * 3 + n11;
			this.batchData[n13] = stateSlot.first;
			this.batchData[n13 + 1] = stateSlot.second;
			this.batchData[n13 + 2] = stateSlot.third;
			++n12;
		}
		int n14 = n11 + this.stateSlots.length * 3;
		int n15 = 0;
		while (n15 < this.textures.length) {
			TextureSlot textureSlot = this.textures[n15];
			// An empty texture slot leaves its three entries as the previous frame wrote them.
			if (textureSlot != null) {
				int n16 = n15 * 3 + n14;
				this.batchData[n16] = textureSlot.ids[0];
				this.batchData[n16 + 1] = textureSlot.width;
				this.batchData[n16 + 2] = textureSlot.height;
			}
			++n15;
		}
		int n17 = n14 + this.textures.length * 3;
		this.batchData[n17] = this.framebuffer[0];
		this.batchData[n17 + 1] = this.drawCount;
		++this.drawCount;
		// The header takes 12 floats and 6 ints, and each later particle 6 of each, giving 6 * (n5
		// + 1) floats and 6 * n5 ints. The initial 384 covers up to 63 particles; 100 particles
		// need 606 and 600.
		if (this.vertexData.length < 6 * (n5 + 1)) {
			this.vertexData = new float[6 * (n5 + 1)];
			this.intData = new int[6 * n5];
		}
		// The header stores velocityX, scale, velocityY, rotation in that order; later particles
		// store velocityX, velocityY, rotation, scale.
		this.vertexData[0] = particle.x;
		this.vertexData[1] = particle.y;
		this.vertexData[2] = particle.velocityX;
		this.vertexData[3] = particle.scale;
		this.vertexData[4] = particle.velocityY;
		this.vertexData[5] = particle.rotation;
		this.vertexData[6] = x;
		this.vertexData[7] = y;
		// Int header: alpha, red, green, blue, then the surface width and height set by resize.
		this.intData[0] = n4;
		this.intData[1] = n1;
		this.intData[2] = n2;
		this.intData[3] = n3;
		this.intData[4] = this.width;
		this.intData[5] = this.height;
		int n18 = 12;
		int n19 = 6;
		int n20 = 1;
		while (n20 < n5) {
			Particle2 particle2 = arrayOfParticle[n20];
			this.vertexData[n18] = particle2.x;
			this.vertexData[n18 + 1] = particle2.y;
			this.vertexData[n18 + 2] = particle2.velocityX;
			this.vertexData[n18 + 3] = particle2.velocityY;
			this.vertexData[n18 + 4] = particle2.rotation;
			this.vertexData[n18 + 5] = particle2.scale;
			this.intData[n19] = particle2.flags;
			this.intData[n19 + 1] = particle2.group;
			TextureEntry textureEntry = particle2.texture;
			if (textureEntry != null) {
				// A texture not yet uploaded is loaded synchronously on unit 33984 by turning
				// immediateLoad on around the cache call, then bound. The overlay does the same on
				// unit 33985. A missing texture is recorded as -1.
				if (!textureEntry.uploaded) {
					GLES20.glActiveTexture(33984);
					this.context.textureCache.immediateLoad = true;
					this.context.textureCache.getTexture(this.context.resources, textureEntry.resourceKey);
					this.context.textureCache.immediateLoad = false;
					GLES20.glBindTexture(3553, textureEntry.textureId);
				}
				this.intData[(n19 + 2)] = textureEntry.textureId;
			} else {
				this.intData[(n19 + 2)] = -1;
			}
			TextureEntry textureEntry2 = particle2.overlay;
			if (textureEntry2 != null) {
				if (!textureEntry2.uploaded) {
					GLES20.glActiveTexture(33985);
					this.context.textureCache.immediateLoad = true;
					this.context.textureCache.getTexture(this.context.resources, textureEntry2.resourceKey);
					this.context.textureCache.immediateLoad = false;
					GLES20.glBindTexture(3553, textureEntry2.textureId);
				}
				this.intData[(n19 + 3)] = textureEntry2.textureId;
			} else {
				this.intData[(n19 + 3)] = -1;
			}
			this.intData[(n19 + 4)] = particle2.frame;
			// life in the upper bits, texture source type and flags in the low byte
			this.intData[(n19 + 5)] = textureEntry != null ? ((particle2.life << 8 | textureEntry.sourceType) | textureEntry.flags) : particle2.life << 8;
			n18 += 6;
			n19 += 6;
			++n20;
		}
		fix.android.opengl.GLES20.drawSprites(n5, this.vertexData, this.intData, this.batchData);
		// After the draw, texture uploads advance, uploadCount is copied to the batch, it is
		// removed from the queue and the result is true.
		this.context.textureCache.updateTextures();
		renderBatch.uploadCount = this.context.textureCache.uploadCount;
		this.taskQueue.poll();
		return true;
	}

	@Override
	public final void resize(int width, int height) {
		// Targets made by addTargetTexture are deleted too. Slot 0 is recreated at the surface
		// size, with an id array whose id stays 0.
		this.deleteTextures();
		this.textures[0] = new TextureSlot();
		this.textures[0].width = width;
		this.textures[0].height = height;
		this.textures[0].ids = new int[1];
		// State slot 0 becomes (1, 0, 0) and slots 1 to 3 become (0, 0, -1), so all four are
		// non-null before onDrawFrame reads them.
		this.setPass(0, 1, 0, 0);
		this.setPass(1, 0, 0, -1);
		this.setPass(2, 0, 0, -1);
		this.setPass(3, 0, 0, -1);
		this.width = width;
		this.height = height;
		GLES20.glViewport(0, 0, width, height);
		this.context.onSurfaceChanged(width, height);
	}

	private int compileShader(int shaderType, String source) {
		int shader;
		Integer integer = this.shaderCache.get(source);
		// A cached 0 is returned without retrying, so a source that failed to compile stays failed
		// until onRelease clears the cache.
		if (integer != null) {
			shader = integer;
		} else {
			shader = GLES20.glCreateShader(shaderType);
			if (shader != 0) {
				GLES20.glShaderSource(shader, source);
				GLES20.glCompileShader(shader);
				int[] stateArray = new int[1];
				GLES20.glGetShaderiv(shader, 35713, stateArray, 0);
				if (stateArray[0] == 0) {
					String string = "Could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader);
					GLES20.glDeleteShader(shader);
					shader = 0;
				}
			}
			this.shaderCache.put(source, Integer.valueOf(shader));
		}
		return shader;
	}
}
