// Mends a slip in MicroEmulator 2.0.4's Sprite, part of the emulator that stands in for the phone,
// not this project's code: pixel-level collidesWith finds a frame in the image by the sheet's rows
// where painting uses its columns, so a frame past the first of a one-row sheet reads outside the
// image and throws. The build (pom.xml) runs this and writes the mended class into its output
// folder, ahead of the emulator's jar on the class path.
// Usage: java -classpath <the project's class path> stubs/SpritePatch.java OUTPUT_FOLDER
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class SpritePatch {
    public static void main(String[] args) throws Exception {
        String name = "javax/microedition/lcdui/game/Sprite";
        ClassReader reader = new ClassReader(SpritePatch.class.getClassLoader().getResourceAsStream(name + ".class"));
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassAdapter(writer) {
            public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, method, desc, signature, exceptions);
                if (!method.equals("collidesWithPixelLevel")) {
                    return visitor;
                }
                return new MethodAdapter(visitor) {
                    public void visitFieldInsn(int opcode, String owner, String field, String type) {
                        super.visitFieldInsn(opcode, owner, field.equals("rows") ? "cols" : field, type);
                    }
                };
            }
        }, 0);
        File file = new File(args[0], name + ".class");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(writer.toByteArray());
        }
    }
}
