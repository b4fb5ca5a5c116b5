-- Bundled Bible dictionary (assets/dbdici.sqlite), built by the pom with sqlite3.
-- DictionaryActivity reads the columns by position: 0 _id, 1 palabra, 2 normal (lower case,
-- without accents, for the prefix search), 3 definicion, 4 referencias.
PRAGMA user_version = 16;
CREATE TABLE abc (_id INTEGER PRIMARY KEY, palabra TEXT, normal TEXT, definicion TEXT, referencias TEXT);
INSERT INTO abc (palabra, normal, definicion, referencias) VALUES
 ('Abba', 'abba', 'Palabra aramea que significa <b>padre</b>; expresa confianza filial.', 'Marcos 14:36; Romanos 8:15'),
 ('Amén', 'amen', 'Así sea; palabra con que se afirma o se acepta lo dicho.', 'Deuteronomio 27:15; Apocalipsis 22:20'),
 ('Belén', 'belen', 'Ciudad de Judá, al sur de Jerusalén; significa <i>casa de pan</i>.', 'Rut 1:1; Miqueas 5:2'),
 ('Bautismo', 'bautismo', 'Acto de sumergir en agua como señal de arrepentimiento y nueva vida.', 'Mateo 3:6; Romanos 6:4'),
 ('Cordero', 'cordero', 'Cría de la oveja, usada en los sacrificios; figura de Cristo.', 'Éxodo 12:3; Juan 1:29'),
 ('Diácono', 'diacono', 'Servidor; persona elegida para servir en la iglesia.', 'Hechos 6:3; Filipenses 1:1'),
 ('Edén', 'eden', 'Huerto donde Dios puso al hombre al principio.', 'Génesis 2:8'),
 ('Jehová', 'jehova', 'Nombre propio de Dios en el Antiguo Testamento.', 'Éxodo 6:3; Salmos 1:2'),
 ('Moab', 'moab', 'Pueblo y tierra al este del mar Muerto.', 'Rut 1:1'),
 ('Verbo', 'verbo', 'La Palabra; nombre de Cristo en el Evangelio de Juan.', 'Juan 1:1');
