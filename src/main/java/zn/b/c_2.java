package zn.b;

public interface c_2 {

    void a();
}
